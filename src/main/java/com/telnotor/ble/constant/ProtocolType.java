package com.telnotor.ble.constant;

/**
 * 协议类型
 */
public enum ProtocolType {
    /** YMODEM协议 */
    YMODEM,
    /** MKS协议 */
    MKS,
    /** JL_SDK协议 */
    JL_SDK
}
