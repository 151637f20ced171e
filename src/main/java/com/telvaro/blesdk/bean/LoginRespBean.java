package com.telvaro.blesdk.bean;

/**
 * Same fields as BaseRespEntity, with data fixed to LoginTokenBean.
 */
public class LoginRespBean {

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
    public LoginTokenBean data;
}
