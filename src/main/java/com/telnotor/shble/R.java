package com.telnotor.shble;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int btn_log_clear = 2131230835;
        public static final int et_search = 2131230936;
        public static final int iv_clear = 2131230996;
        public static final int iv_close = 2131230997;
        public static final int ll_ghw_sdk_log_bottom = 2131231029;
        public static final int lv_log = 2131231032;
        public static final int rl_search = 2131231164;
        public static final int tbtn_log_auto_scroll = 2131231291;

        private id() {
        }
    }

    public static final class drawable {
        public static final int button_text_color = 2131165315;
        public static final int icon_close = 2131165338;
        public static final int selector_button = 2131165411;
        public static final int selector_entry_button = 2131165412;
        public static final int shape_search_bg = 2131165417;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int activity_logcat = 2131427363;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689501;
        public static final int auto = 2131689503;
        public static final int clear = 2131689517;
        public static final int manual = 2131689557;

        private string() {
        }
    }

    public static final class style {
        public static final int LogcatActivity = 2131755293;

        private style() {
        }
    }
}
