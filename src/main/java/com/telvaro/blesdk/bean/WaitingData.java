/*
 * Pairs a flag for whether a waiting indicator should show with the message to display. The
 * no-argument constructor leaves the flag false and the message null.
 */
package com.telvaro.blesdk.bean;

public class WaitingData {

    private boolean showWaiting;
    private String waitingMsg;

    public WaitingData() {
    }

    public WaitingData(boolean showWaiting, String waitingMsg) {
        this.showWaiting = showWaiting;
        this.waitingMsg = waitingMsg;
    }

    public boolean isShowWaiting() {
        return showWaiting;
    }

    public void setShowWaiting(boolean showWaiting) {
        this.showWaiting = showWaiting;
    }

    public String getWaitingMsg() {
        return waitingMsg;
    }

    public void setWaitingMsg(String waitingMsg) {
        this.waitingMsg = waitingMsg;
    }
}
