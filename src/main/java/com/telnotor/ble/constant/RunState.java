/*
 * Lists a machine's run states and builds Chinese display text for one state or for a change
 * between two states. Any null state reads as 未知.
 */
package com.telnotor.ble.constant;

/**
 * 设备运行状态
 */
public enum RunState {
    /** 待机 */
    STANDBY,
    /** 倒计时 */
    COUNTDOWN,
    /** 运行中 */
    RUNNING,
    /** 暂停中 */
    PAUSE,
    /** 减速暂停中 */
    WILL_PAUSE,
    /** 减速停机中 */
    WILL_STOP,
    /** 停机 */
    STOP,
    /** 错误 */
    ERROR;

    /**
     * 获取状态变化描述
     *
     * @param state    当前状态
     * @param oldState 之前状态
     * @return 状态描述
     */
    public static String describeTransition(RunState state, RunState oldState) {
        // A real change names both ends, so describeTransition(PAUSE, RUNNING) gives
        // 状态变化由：运动中--->暂停中.
        if (oldState != null && state != oldState) {
            return "状态变化由："
                    + describe(oldState) + "--->" + describe(state);
        }
        // This is checked before the null test, so COUNTDOWN with a null or equal old state
        // reports 倒计时--->倒计时 instead of the 未知 form.
        if (state == COUNTDOWN) {
            return "状态变化由："
                    + describe(state) + "--->" + describe(state);
        }
        if (oldState == null) {
            return "状态变化由： 未知--->" + describe(state);
        }
        // Equal states other than COUNTDOWN give only the state text, with no arrow.
        return describe(state);
    }

    /**
     * 获取状态描述
     *
     * @param state 状态
     * @return 状态描述
     */
    public static String describe(RunState state) {
        if (state == null) {
            return "未知";
        }
        // No current constant reaches the default branch.
        switch (state) {
            case STANDBY: return "待机";
            case COUNTDOWN: return "倒计时";
            case RUNNING: return "运动中";
            case PAUSE: return "暂停中";
            case WILL_PAUSE: return "减速暂停中";
            case WILL_STOP: return "减速停机中";
            case STOP: return "停机";
            case ERROR: return "出错";
            default: return "未知";
        }
    }

    public static String getStateText(RunState state) {
        return describe(state);
    }
}
