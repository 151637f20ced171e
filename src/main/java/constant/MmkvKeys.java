package constant;

/**
 * MMKV keys, one string per setting. The stored strings are older than the names; each name says
 * what its setting does.
 */
public class MmkvKeys {
    public static final String TOKEN = "token";
    public static final String PRIVACY_AGREED = "privacy_agreed";
    public static final String FORWARD_HEART_RATE = "auto_connect";
    public static final String AWAIT_MODEL_REPLY = "auto_reconnect";
    public static final String FILE_LOG = "log_enabled";
    public static final String CONSOLE_LOG = "logcat_output";
    public static final String POLLING = "auto_update";
    public static final String SCAN_ALL_DEVICES = "silent_mode";
    public static final String SKIP_DEVICE_INFO = "background_run";
    public static final String SEPARATE_SPEED_SLOPE = "separate_speed_slope";
    public static final String DELAY_GET_INFO = "delay_get_info";
    public static final String SHAKE = "shake";
}
