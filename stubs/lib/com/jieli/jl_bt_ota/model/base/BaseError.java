/*
 * Stand-in for the JieLi OTA SDK (jl_bt_ota AAR, not served by any registry here): only the members
 * the app calls.
 */
package com.jieli.jl_bt_ota.model.base;

public class BaseError {
    private final String message;

    public BaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
