package constant;

/**
 * MMKV keys. prefs.PrefKeys and Constants name the same entries: one string per
 * setting, whichever class a screen reads it through.
 */
public class MmkvKeys {
    public static final String TOKEN = "token";
    public static final String PRIVACY_AGREED = "privacy_agreed";
    public static final String AUTO_CONNECT = "auto_connect";
    public static final String AUTO_RECONNECT = "auto_reconnect";
    public static final String FILE_LOG = "log_enabled";
    public static final String CONSOLE_LOG = "logcat_output";
    public static final String POLLING = "auto_update";
    public static final String NOTIFY_ON_DISCONNECT = "silent_mode";
    public static final String KEEP_ALIVE = "background_run";
    public static final String SEPARATE_SPEED_SLOPE = "separate_speed_slope";
}
