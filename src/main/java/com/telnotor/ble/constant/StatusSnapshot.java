/*
 * Carries one status report's resend count, command index and progress as final values fixed by
 * the constructor.
 */
package com.telnotor.ble.constant;

/**
 * Status report sent after every 51 frame.
 */
public class StatusSnapshot {
    public final int resendCount;
    public final int commandIndex;
    public final int progress;

    public StatusSnapshot(int resendCount, int commandIndex, int progress) {
        this.resendCount = resendCount;
        this.commandIndex = commandIndex;
        this.progress = progress;
    }
}
