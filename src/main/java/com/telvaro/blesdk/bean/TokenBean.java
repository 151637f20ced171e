/*
 * Wraps a single token string field, with no other fields or logic.
 */
package com.telvaro.blesdk.bean;

public class TokenBean {

    /**
     * token : 用户唯一标识
     */

    public String token;
}
