/*
 * Generic server response envelope that carries a message, an error code, a success flag, an
 * English message and a payload whose type is chosen per use. toString prints all five fields.
 */
package com.telvaro.blesdk.bean;

import java.io.Serializable;

public class BaseRespEntity<T> implements Serializable {

    /**
     * message : 提示信息
     * code : 错误码
     * success : 布尔，是否产生异常。true为未产生异常，false为产生异常
     * messageEn : 提示信息(英文)
     * data : 返回内容
     */

    public String message;
    public int code;
    public boolean success;
    public String messageEn;
    public T data;

    @Override
    public String toString() {
        return "BaseRespEntity{" +
                "message='" + message + '\'' +
                ", code=" + code +
                ", success=" + success +
                ", messageEn='" + messageEn + '\'' +
                ", data=" + data +
                '}';
    }
}
