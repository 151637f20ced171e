/*
 * Payload of a login response, holding only the returned token string.
 */
package com.telvaro.blesdk.bean;

public class LoginTokenBean {

    /**
     * token : token值
     */

    public String token;
}
