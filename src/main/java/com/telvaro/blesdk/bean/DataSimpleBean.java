/*
 * Holds one label and one value, both as display strings.
 */
package com.telvaro.blesdk.bean;

public class DataSimpleBean {

    public String text;
    public String value;

    public DataSimpleBean(String text, String value) {
        this.text = text;
        this.value = value;
    }
}
