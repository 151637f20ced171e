/*
 * Carries one code value as a String, so any leading zeros are kept.
 */
package com.telvaro.blesdk.bean;

public class VerifyCodeBean {

    /**
     * code : 验证码
     */

    public String code;
}
