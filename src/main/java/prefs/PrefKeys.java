package prefs;

import constant.MmkvKeys;

/** The settings screen's names for the keys of constant.MmkvKeys (same strings). */
public class PrefKeys extends MmkvKeys {
    public static final String NOTIFY_ENABLED = SEPARATE_SPEED_SLOPE;
    public static final String AUTO_UPDATE = POLLING;
    public static final String LOGCAT_OUTPUT = CONSOLE_LOG;
    public static final String LOG_ENABLED = FILE_LOG;
    public static final String DELAY_GET_INFO = "delay_get_info";
    public static final String BACKGROUND_RUN = KEEP_ALIVE;
    public static final String SILENT_MODE = NOTIFY_ON_DISCONNECT;
}
