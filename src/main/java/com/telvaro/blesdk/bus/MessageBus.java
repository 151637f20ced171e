package com.telvaro.blesdk.bus;

/** The name RegisterActivity posts through; the bus itself is EventBus. */
public final class MessageBus {
    private MessageBus() {
    }

    public static EventBus getDefault() {
        return EventBus.getInstance();
    }
}
