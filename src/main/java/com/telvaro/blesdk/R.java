package com.telvaro.blesdk;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int rotate = 0x7f01002e;

        private anim() {
        }
    }

    public static final class attr {
        public static final int PasswordEditTextStyle = 0x7f030000;
        public static final int VerifyCodeEditTextStyle = 0x7f030003;
        public static final int cet_bgStyle = 0x7f0301a8;
        public static final int cet_hint = 0x7f0301a9;
        public static final int cet_leftText = 0x7f0301aa;
        public static final int cet_showDivider = 0x7f0301ab;
        public static final int ct_back_icon = 0x7f03025c;
        public static final int ct_left_icon = 0x7f03025d;
        public static final int ct_line_show = 0x7f03025e;
        public static final int ct_right_icon = 0x7f03025f;
        public static final int ct_right_text = 0x7f030260;
        public static final int ct_right_text_color = 0x7f030261;
        public static final int ct_set_immer = 0x7f030262;
        public static final int ct_title = 0x7f030263;
        public static final int ct_title_text_color = 0x7f030264;
        public static final int it_editHint = 0x7f030346;
        public static final int it_leftImage = 0x7f030347;
        public static final int it_leftText = 0x7f030348;
        public static final int it_leftTextColor = 0x7f030349;
        public static final int it_rightImage = 0x7f03034a;
        public static final int it_rightText = 0x7f03034b;
        public static final int it_rightTextColor = 0x7f03034c;
        public static final int it_rightTextSize = 0x7f03034d;
        public static final int it_showDivider = 0x7f03034e;
        public static final int it_showLeftImage = 0x7f03034f;
        public static final int it_showRightImage = 0x7f030350;
        public static final int it_showSwitch = 0x7f030351;
        public static final int it_switchOpen = 0x7f030352;
        public static final int lpv_center_drawable = 0x7f0303dc;
        public static final int lpv_ring_bg_color = 0x7f0303dd;
        public static final int lpv_ring_color = 0x7f0303de;
        public static final int lpv_ring_width = 0x7f0303df;
        public static final int nvt_name = 0x7f030464;
        public static final int nvt_name_textColor = 0x7f030465;
        public static final int nvt_name_textSize = 0x7f030466;
        public static final int nvt_padding_top = 0x7f030467;
        public static final int nvt_value = 0x7f030468;
        public static final int nvt_value_textColor = 0x7f030469;
        public static final int nvt_value_textSize = 0x7f03046a;
        public static final int pet_enableIconAlpha = 0x7f03048c;
        public static final int pet_hoverShowsPw = 0x7f03048d;
        public static final int pet_iconHide = 0x7f03048e;
        public static final int pet_iconShow = 0x7f03048f;
        public static final int pet_isAsteriskStyle = 0x7f030490;
        public static final int pet_nonMonospaceFont = 0x7f030491;
        public static final int vcet_bg_focus = 0x7f0305d9;
        public static final int vcet_bg_normal = 0x7f0305da;
        public static final int vcet_divider = 0x7f0305db;
        public static final int vcet_is_pwd = 0x7f0305dc;
        public static final int vcet_number = 0x7f0305dd;
        public static final int vcet_pwd_radius = 0x7f0305de;
        public static final int vcet_text_color = 0x7f0305df;
        public static final int vcet_text_size = 0x7f0305e0;
        public static final int vcet_width = 0x7f0305e1;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 0x7f050021;
        public static final int color_222222 = 0x7f05002e;
        public static final int color_23d49c = 0x7f05002f;
        public static final int color_28bcda = 0x7f050030;
        public static final int color_28c6c6 = 0x7f050031;
        public static final int color_333333 = 0x7f050032;
        public static final int color_39364d = 0x7f050033;
        public static final int color_51e8cd = 0x7f050034;
        public static final int color_64dba1 = 0x7f050035;
        public static final int color_878794 = 0x7f050036;
        public static final int color_9296af = 0x7f050037;
        public static final int color_ceced4 = 0x7f050038;
        public static final int color_d7d9e2 = 0x7f050039;
        public static final int color_ed4848 = 0x7f05003a;
        public static final int color_ee4f64 = 0x7f05003b;
        public static final int color_f6f9fd = 0x7f05003c;
        public static final int color_f7f9fa = 0x7f05003d;
        public static final int color_f8f9fb = 0x7f05003e;
        public static final int gray_f6 = 0x7f05006d;
        public static final int purple_200 = 0x7f0502f2;
        public static final int purple_500 = 0x7f0502f3;
        public static final int purple_700 = 0x7f0502f4;
        public static final int teal_200 = 0x7f050301;
        public static final int teal_700 = 0x7f050302;
        public static final int trans = 0x7f050305;
        public static final int white = 0x7f050306;
        public static final int white_20 = 0x7f050307;
        public static final int white_30 = 0x7f050308;

        private color() {
        }
    }

    public static final class drawable {
        public static final int btn_shape = 0x7f070082;
        public static final int check_login = 0x7f070084;
        public static final int ic_launcher = 0x7f07008f;
        public static final int ic_launcher_background = 0x7f070090;
        public static final int ic_launcher_foreground = 0x7f070091;
        public static final int icon_logo = 0x7f07009b;
        public static final int selector_switch_thumb = 0x7f0700e6;
        public static final int selector_switch_track = 0x7f0700e7;
        public static final int shape_cursor = 0x7f0700e8;
        public static final int shape_trans = 0x7f0700ea;
        public static final int splash_bg = 0x7f0700eb;
        public static final int thumb_switch_select = 0x7f0700ed;
        public static final int thumb_switch_unselect = 0x7f0700ee;
        public static final int toast_stop_bg = 0x7f0700ef;
        public static final int tract_switch_normal = 0x7f0700f2;
        public static final int tract_switch_selected = 0x7f0700f3;
        public static final int vcet_shape_bg_focus = 0x7f0700f4;
        public static final int vcet_shape_bg_normal = 0x7f0700f5;
        public static final int vcet_shape_divider = 0x7f0700f6;

        private drawable() {
        }
    }

    public static final class id {
        public static final int BOTTOM_ROUND = 0x7f080002;
        public static final int DEFAULT = 0x7f080005;
        public static final int NO_ROUND = 0x7f080009;
        public static final int TOP_ROUND = 0x7f080010;
        public static final int VersionText = 0x7f080012;
        public static final int band_recyclerView = 0x7f08005c;
        public static final int band_switcher = 0x7f08005d;
        public static final int bg_info = 0x7f080063;
        public static final int bg_qrcode = 0x7f080064;
        public static final int bg_setting = 0x7f080065;
        public static final int btnChoose = 0x7f08006d;
        public static final int btn_connect_action = 0x7f08006f;
        public static final int btn_downLoad_8258 = 0x7f080070;
        public static final int btn_downLoad_8266 = 0x7f080071;
        public static final int btn_downLoad_8278 = 0x7f080072;
        public static final int cb_privacy_policy = 0x7f080079;
        public static final int cet_phone = 0x7f08007f;
        public static final int cl_band_device = 0x7f080087;
        public static final int cl_device = 0x7f080088;
        public static final int cl_root = 0x7f080089;
        public static final int device_recyclerView = 0x7f0800af;
        public static final int device_switcher = 0x7f0800b0;
        public static final int divider = 0x7f0800ba;
        public static final int edt_content = 0x7f0800ca;
        public static final int et_account = 0x7f0800d1;
        public static final int et_age = 0x7f0800d2;
        public static final int et_content = 0x7f0800d3;
        public static final int et_heart_rate = 0x7f0800d4;
        public static final int et_input = 0x7f0800d5;
        public static final int et_psw = 0x7f0800d6;
        public static final int et_psw_confirm = 0x7f0800d7;
        public static final int group_empty = 0x7f0800f3;
        public static final int group_operation = 0x7f0800f4;
        public static final int group_watch = 0x7f0800f5;
        public static final int image_back = 0x7f080106;
        public static final int info = 0x7f08010d;
        public static final int iv_back = 0x7f080112;
        public static final int iv_band = 0x7f080113;
        public static final int iv_device = 0x7f080116;
        public static final int iv_empty = 0x7f080117;
        public static final int iv_heart = 0x7f080118;
        public static final int iv_info = 0x7f080119;
        public static final int iv_left = 0x7f08011a;
        public static final int iv_loading = 0x7f08011b;
        public static final int iv_logo = 0x7f08011c;
        public static final int iv_pause = 0x7f08011d;
        public static final int iv_reset = 0x7f08011e;
        public static final int iv_resume = 0x7f08011f;
        public static final int iv_right = 0x7f080120;
        public static final int iv_start = 0x7f080121;
        public static final int iv_state = 0x7f080122;
        public static final int iv_stop = 0x7f080123;
        public static final int iv_watch = 0x7f080124;
        public static final int light_bg = 0x7f08012c;
        public static final int light_divider = 0x7f08012d;
        public static final int ll_container = 0x7f080134;
        public static final int pb_connecting = 0x7f0801a0;
        public static final int precenttv = 0x7f0801a6;
        public static final int progress = 0x7f0801a8;
        public static final int radioGroup = 0x7f0801ad;
        public static final int rb_jl = 0x7f0801af;
        public static final int rb_mks = 0x7f0801b0;
        public static final int rb_ymodem = 0x7f0801b1;
        public static final int recycler_view = 0x7f0801b5;
        public static final int selectFile = 0x7f0801e3;
        public static final int siv_bluetooth = 0x7f0801ee;
        public static final int siv_cancel_service_180a = 0x7f0801ef;
        public static final int siv_connect_all = 0x7f0801f0;
        public static final int siv_delay_get_info = 0x7f0801f1;
        public static final int siv_device_date = 0x7f0801f2;
        public static final int siv_device_type = 0x7f0801f3;
        public static final int siv_drag_info = 0x7f0801f4;
        public static final int siv_feedback = 0x7f0801f5;
        public static final int siv_fixed1 = 0x7f0801f6;
        public static final int siv_fixed2 = 0x7f0801f7;
        public static final int siv_generate_qr_code = 0x7f0801f8;
        public static final int siv_loop_query = 0x7f0801f9;
        public static final int siv_print_5200 = 0x7f0801fa;
        public static final int siv_print_all_command = 0x7f0801fb;
        public static final int siv_query_interval = 0x7f0801fc;
        public static final int siv_send_code_5000 = 0x7f0801fd;
        public static final int siv_show_hr = 0x7f0801fe;
        public static final int siv_slope_info = 0x7f0801ff;
        public static final int siv_source = 0x7f080200;
        public static final int siv_speed_info = 0x7f080201;
        public static final int siv_split_control = 0x7f080202;
        public static final int siv_total_distance = 0x7f080203;
        public static final int siv_type = 0x7f080204;
        public static final int siv_version = 0x7f080205;
        public static final int siv_version_info = 0x7f080206;
        public static final int startOta = 0x7f08021f;
        public static final int stopOta = 0x7f080225;
        public static final int swipeLayout = 0x7f08022b;
        public static final int switcher = 0x7f08022c;
        public static final int title = 0x7f08024f;
        public static final int top = 0x7f080253;
        public static final int tv_add = 0x7f08025f;
        public static final int tv_band = 0x7f080260;
        public static final int tv_band_name = 0x7f080261;
        public static final int tv_band_type = 0x7f080262;
        public static final int tv_cancel = 0x7f080263;
        public static final int tv_cancel_account = 0x7f080264;
        public static final int tv_center_title = 0x7f080265;
        public static final int tv_confirm = 0x7f080266;
        public static final int tv_connect_band_info = 0x7f080267;
        public static final int tv_connect_device_info = 0x7f080268;
        public static final int tv_connection = 0x7f080269;
        public static final int tv_content = 0x7f08026a;
        public static final int tv_countdown = 0x7f08026b;
        public static final int tv_device = 0x7f08026c;
        public static final int tv_device_in = 0x7f08026d;
        public static final int tv_device_info = 0x7f08026e;
        public static final int tv_device_name = 0x7f08026f;
        public static final int tv_device_type = 0x7f080270;
        public static final int tv_distance = 0x7f080271;
        public static final int tv_drag_down = 0x7f080272;
        public static final int tv_drag_up = 0x7f080273;
        public static final int tv_edUuid = 0x7f080274;
        public static final int tv_empty = 0x7f080275;
        public static final int tv_fw_info = 0x7f080276;
        public static final int tv_heart = 0x7f080277;
        public static final int tv_immer = 0x7f080278;
        public static final int tv_left = 0x7f080279;
        public static final int tv_line = 0x7f08027a;
        public static final int tv_login = 0x7f08027b;
        public static final int tv_logout = 0x7f08027c;
        public static final int tv_name = 0x7f08027d;
        public static final int tv_no_code = 0x7f08027e;
        public static final int tv_ota = 0x7f08027f;
        public static final int tv_phone = 0x7f080280;
        public static final int tv_privacy_policy = 0x7f080281;
        public static final int tv_privacy_protocol = 0x7f080282;
        public static final int tv_qrcode = 0x7f080283;
        public static final int tv_qrcode_title = 0x7f080284;
        public static final int tv_register = 0x7f080285;
        public static final int tv_resend = 0x7f080286;
        public static final int tv_right = 0x7f080287;
        public static final int tv_search = 0x7f080288;
        public static final int tv_send = 0x7f080289;
        public static final int tv_slope_down = 0x7f08028a;
        public static final int tv_slope_up = 0x7f08028b;
        public static final int tv_speed_down = 0x7f08028c;
        public static final int tv_speed_up = 0x7f08028d;
        public static final int tv_start = 0x7f08028e;
        public static final int tv_state = 0x7f08028f;
        public static final int tv_status = 0x7f080290;
        public static final int tv_status_txt = 0x7f080291;
        public static final int tv_sure = 0x7f080292;
        public static final int tv_tips = 0x7f080293;
        public static final int tv_title = 0x7f080294;
        public static final int tv_toast = 0x7f080295;
        public static final int tv_un_connect = 0x7f080296;
        public static final int tv_user_protocol = 0x7f080297;
        public static final int tv_value = 0x7f080298;
        public static final int tv_watch = 0x7f080299;
        public static final int vcet_code = 0x7f08029f;
        public static final int view_assist = 0x7f0802a2;
        public static final int view_bg = 0x7f0802a3;
        public static final int view_bottom = 0x7f0802a4;
        public static final int view_float = 0x7f0802a5;
        public static final int view_immer = 0x7f0802a6;
        public static final int view_line = 0x7f0802a7;
        public static final int webview = 0x7f0802b0;
        public static final int wv_column = 0x7f0802b8;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_ble_scan_list = 0x7f0b001c;
        public static final int activity_device_detail = 0x7f0b001d;
        public static final int activity_device_info = 0x7f0b001e;
        public static final int activity_generate_qr_code = 0x7f0b001f;
        public static final int activity_input_phone = 0x7f0b0020;
        public static final int activity_input_verify_code = 0x7f0b0021;
        public static final int activity_light_effect = 0x7f0b0022;
        public static final int activity_login = 0x7f0b0024;
        public static final int activity_main = 0x7f0b0025;
        public static final int activity_ota = 0x7f0b0026;
        public static final int activity_register = 0x7f0b0027;
        public static final int activity_setting = 0x7f0b0028;
        public static final int activity_splash = 0x7f0b0029;
        public static final int activity_web = 0x7f0b002a;
        public static final int dialog_feedback_layout = 0x7f0b003b;
        public static final int dialog_privacy_protocol = 0x7f0b003c;
        public static final int dialog_single_column = 0x7f0b003d;
        public static final int dialog_tip = 0x7f0b003e;
        public static final int item_ble_scan = 0x7f0b0040;
        public static final int item_device_data = 0x7f0b0041;
        public static final int layout_custom_edit_text = 0x7f0b0043;
        public static final int layout_floating_view = 0x7f0b0044;
        public static final int layout_name_value = 0x7f0b0045;
        public static final int layout_pause_view = 0x7f0b0046;
        public static final int layout_permission_tips = 0x7f0b0047;
        public static final int layout_setting_item_view = 0x7f0b0048;
        public static final int layout_title_view = 0x7f0b0049;
        public static final int loading_process_dialog = 0x7f0b004b;
        public static final int toast_to_stop = 0x7f0b008b;
        public static final int xui_layout_verify_code = 0x7f0b008c;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int bg_popover = 0x7f0d0000;
        public static final int bg_top = 0x7f0d0001;
        public static final int common_icon_arrow_gray = 0x7f0d0002;
        public static final int ic_launcher = 0x7f0d0003;
        public static final int icon_back = 0x7f0d0004;
        public static final int icon_band = 0x7f0d0005;
        public static final int icon_bike = 0x7f0d0006;
        public static final int icon_boat = 0x7f0d0007;
        public static final int icon_check = 0x7f0d0008;
        public static final int icon_choose = 0x7f0d0009;
        public static final int icon_device = 0x7f0d000a;
        public static final int icon_elliptical = 0x7f0d000b;
        public static final int icon_empty = 0x7f0d000c;
        public static final int icon_eyes_close = 0x7f0d000d;
        public static final int icon_faild = 0x7f0d000e;
        public static final int icon_heart_rate = 0x7f0d000f;
        public static final int icon_heart_rate_unconnect = 0x7f0d0010;
        public static final int icon_info = 0x7f0d0011;
        public static final int icon_light = 0x7f0d0012;
        public static final int icon_login_account = 0x7f0d0013;
        public static final int icon_logo = 0x7f0d0014;
        public static final int icon_pause = 0x7f0d0015;
        public static final int icon_play = 0x7f0d0016;
        public static final int icon_refresh = 0x7f0d0017;
        public static final int icon_reset = 0x7f0d0018;
        public static final int icon_resume = 0x7f0d0019;
        public static final int icon_scan_code = 0x7f0d001a;
        public static final int icon_setting = 0x7f0d001b;
        public static final int icon_stop = 0x7f0d001c;
        public static final int icon_treadmill = 0x7f0d001d;
        public static final int icon_uncheck = 0x7f0d001e;
        public static final int icon_watch = 0x7f0d001f;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int active_disconnected = 0x7f0f001b;
        public static final int app_name = 0x7f0f001d;
        public static final int bluetooth_helper = 0x7f0f0020;
        public static final int cancel = 0x7f0f0027;
        public static final int characteristic = 0x7f0f002b;
        public static final int characteristic_list = 0x7f0f002c;
        public static final int close_notification = 0x7f0f002f;
        public static final int config = 0x7f0f0030;
        public static final int connect = 0x7f0f0031;
        public static final int connect_fail = 0x7f0f0032;
        public static final int connected = 0x7f0f0033;
        public static final int connecting = 0x7f0f0034;
        public static final int console = 0x7f0f0035;
        public static final int data_changed = 0x7f0f0036;
        public static final int disconnect = 0x7f0f0037;
        public static final int disconnected = 0x7f0f0038;
        public static final int enter = 0x7f0f0039;
        public static final int expand_search_settings = 0x7f0f003c;
        public static final int gpsNotifyMsg = 0x7f0f0040;
        public static final int input_hex = 0x7f0f0043;
        public static final int mac = 0x7f0f0054;
        public static final int name = 0x7f0f00aa;
        public static final int notifyTitle = 0x7f0f00ab;
        public static final int open_notification = 0x7f0f00ac;
        public static final int please_open_blue = 0x7f0f00ba;
        public static final int read = 0x7f0f00bb;
        public static final int retrieve_search_settings = 0x7f0f00bc;
        public static final int scan_setting = 0x7f0f00bd;
        public static final int select_operation_type = 0x7f0f00c2;
        public static final int service = 0x7f0f00c3;
        public static final int service_list = 0x7f0f00c4;
        public static final int setting = 0x7f0f00c5;
        public static final int setting_mac = 0x7f0f00c6;
        public static final int setting_name = 0x7f0f00c7;
        public static final int setting_uuid = 0x7f0f00c8;
        public static final int start_scan = 0x7f0f00cb;
        public static final int stop_scan = 0x7f0f00cd;
        public static final int str_account = 0x7f0f00ce;
        public static final int str_add_device = 0x7f0f00cf;
        public static final int str_agree_and_use = 0x7f0f00d0;
        public static final int str_band = 0x7f0f00d1;
        public static final int str_band2 = 0x7f0f00d2;
        public static final int str_band_info = 0x7f0f00d3;
        public static final int str_bike = 0x7f0f00d4;
        public static final int str_bluetooth_name = 0x7f0f00d5;
        public static final int str_calorie = 0x7f0f00d6;
        public static final int str_cancel_account = 0x7f0f00d7;
        public static final int str_cancel_service_180a = 0x7f0f00d8;
        public static final int str_cede_cant_null = 0x7f0f00d9;
        public static final int str_check_and_login = 0x7f0f00da;
        public static final int str_check_and_login_tips = 0x7f0f00db;
        public static final int str_code_send_fail = 0x7f0f00dc;
        public static final int str_code_verify_fail = 0x7f0f00dd;
        public static final int str_code_verify_success = 0x7f0f00de;
        public static final int str_confirm_password = 0x7f0f00df;
        public static final int str_connect_all = 0x7f0f00e0;
        public static final int str_connected_device_info = 0x7f0f00e1;
        public static final int str_delay_get_device_info = 0x7f0f00e2;
        public static final int str_device = 0x7f0f00e3;
        public static final int str_device_info = 0x7f0f00e4;
        public static final int str_device_list = 0x7f0f00e5;
        public static final int str_device_loop_query_status = 0x7f0f00e6;
        public static final int str_device_query_status_interval = 0x7f0f00e7;
        public static final int str_device_show_heart_rate = 0x7f0f00e8;
        public static final int str_device_unknow = 0x7f0f00e9;
        public static final int str_drag = 0x7f0f00ea;
        public static final int str_drag_down = 0x7f0f00eb;
        public static final int str_drag_info = 0x7f0f00ec;
        public static final int str_drag_up = 0x7f0f00ed;
        public static final int str_duration = 0x7f0f00ee;
        public static final int str_elliptical = 0x7f0f00ef;
        public static final int str_enter_code = 0x7f0f00f0;
        public static final int str_enter_complete_code = 0x7f0f00f1;
        public static final int str_feedback = 0x7f0f00f2;
        public static final int str_feedback_hint = 0x7f0f00f3;
        public static final int str_fixed = 0x7f0f00f4;
        public static final int str_frequency = 0x7f0f00f5;
        public static final int str_generate_qr_code = 0x7f0f00f6;
        public static final int str_get_code = 0x7f0f00f7;
        public static final int str_goto_open = 0x7f0f00f8;
        public static final int str_light_effect = 0x7f0f00f9;
        public static final int str_light_effect2 = 0x7f0f00fa;
        public static final int str_loading = 0x7f0f00fb;
        public static final int str_login = 0x7f0f00fc;
        public static final int str_login_privacy_policy = 0x7f0f00fd;
        public static final int str_logout = 0x7f0f00fe;
        public static final int str_long_press_to_copy = 0x7f0f00ff;
        public static final int str_machine_heart_rate = 0x7f0f0100;
        public static final int str_machine_info = 0x7f0f0101;
        public static final int str_mill = 0x7f0f0102;
        public static final int str_no_ble = 0x7f0f0103;
        public static final int str_no_device = 0x7f0f0104;
        public static final int str_no_use = 0x7f0f0105;
        public static final int str_ota = 0x7f0f0106;
        public static final int str_ota_upgrade = 0x7f0f0107;
        public static final int str_page_load_error = 0x7f0f0108;
        public static final int str_password = 0x7f0f0109;
        public static final int str_pause = 0x7f0f010a;
        public static final int str_pls_check_protocol = 0x7f0f010b;
        public static final int str_pls_input_account = 0x7f0f010c;
        public static final int str_pls_input_age = 0x7f0f010d;
        public static final int str_pls_input_bluetooth_name = 0x7f0f010e;
        public static final int str_pls_input_heart_rate = 0x7f0f010f;
        public static final int str_pls_input_phone = 0x7f0f0110;
        public static final int str_pls_input_psw = 0x7f0f0111;
        public static final int str_pls_input_psw_confirm = 0x7f0f0112;
        public static final int str_pls_input_right_phone = 0x7f0f0113;
        public static final int str_pls_psw_no_equal = 0x7f0f0114;
        public static final int str_pls_select_source = 0x7f0f0115;
        public static final int str_pls_select_type = 0x7f0f0116;
        public static final int str_print_52_command = 0x7f0f0117;
        public static final int str_print_all_command = 0x7f0f0118;
        public static final int str_privacy_protocol = 0x7f0f0119;
        public static final int str_privacy_protocol2 = 0x7f0f011a;
        public static final int str_protocol_content = 0x7f0f011b;
        public static final int str_qr_code = 0x7f0f011c;
        public static final int str_qr_code_generate_tips = 0x7f0f011d;
        public static final int str_register = 0x7f0f011e;
        public static final int str_register_account = 0x7f0f011f;
        public static final int str_request_fail = 0x7f0f0120;
        public static final int str_reset = 0x7f0f0121;
        public static final int str_resume = 0x7f0f0122;
        public static final int str_row_frequency = 0x7f0f0123;
        public static final int str_row_num = 0x7f0f0124;
        public static final int str_rowing = 0x7f0f0125;
        public static final int str_send = 0x7f0f0126;
        public static final int str_send_code_5000 = 0x7f0f0127;
        public static final int str_set_psw_success = 0x7f0f0128;
        public static final int str_shua_device_type = 0x7f0f0129;
        public static final int str_slope = 0x7f0f012a;
        public static final int str_slope_down = 0x7f0f012b;
        public static final int str_slope_info = 0x7f0f012c;
        public static final int str_slope_up = 0x7f0f012d;
        public static final int str_source = 0x7f0f012e;
        public static final int str_speed = 0x7f0f012f;
        public static final int str_speed_down = 0x7f0f0130;
        public static final int str_speed_info = 0x7f0f0131;
        public static final int str_speed_up = 0x7f0f0132;
        public static final int str_split_control_speed_slope = 0x7f0f0133;
        public static final int str_start = 0x7f0f0134;
        public static final int str_start_sport = 0x7f0f0135;
        public static final int str_status_count_down = 0x7f0f0136;
        public static final int str_status_error = 0x7f0f0137;
        public static final int str_status_pause = 0x7f0f0138;
        public static final int str_status_running = 0x7f0f0139;
        public static final int str_status_standby = 0x7f0f013a;
        public static final int str_status_stop = 0x7f0f013b;
        public static final int str_status_will_pause = 0x7f0f013c;
        public static final int str_status_will_stop = 0x7f0f013d;
        public static final int str_step = 0x7f0f013e;
        public static final int str_stop = 0x7f0f013f;
        public static final int str_total_distance = 0x7f0f0140;
        public static final int str_treadmill = 0x7f0f0141;
        public static final int str_type = 0x7f0f0142;
        public static final int str_un_connected = 0x7f0f0143;
        public static final int str_user_protocol = 0x7f0f0144;
        public static final int str_user_protocol2 = 0x7f0f0145;
        public static final int str_version = 0x7f0f0146;
        public static final int str_version_info = 0x7f0f0147;
        public static final int str_warm_tips = 0x7f0f0148;
        public static final int str_watt = 0x7f0f0149;
        public static final int sure = 0x7f0f014a;
        public static final int type = 0x7f0f014b;
        public static final int welcome_to_ble_helper = 0x7f0f014c;
        public static final int write = 0x7f0f014d;

        private string() {
        }
    }

    public static final class style {
        public static final int AppNewTheme = 0x7f100009;
        public static final int MyVipBottomSheetDialog1 = 0x7f100132;
        public static final int SplashTheme = 0x7f10018d;
        public static final int Theme_MyApplication = 0x7f10026c;
        public static final int bottomSheetStyleWrapper = 0x7f100452;
        public static final int style_bottom_dialog = 0x7f100457;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CustomEditText = {0x01010160, 0x01010220, 0x7f0301a8, 0x7f0301a9, 0x7f0301aa, 0x7f0301ab};
        public static final int CustomEditText_android_inputType = 0x00000001;
        public static final int CustomEditText_android_maxLength = 0x00000000;
        public static final int CustomEditText_cet_bgStyle = 0x00000002;
        public static final int CustomEditText_cet_hint = 0x00000003;
        public static final int CustomEditText_cet_leftText = 0x00000004;
        public static final int CustomEditText_cet_showDivider = 0x00000005;
        public static final int[] LongPressProgressView = {0x7f0303dc, 0x7f0303dd, 0x7f0303de, 0x7f0303df};
        public static final int LongPressProgressView_lpv_center_drawable = 0x00000000;
        public static final int LongPressProgressView_lpv_ring_bg_color = 0x00000001;
        public static final int LongPressProgressView_lpv_ring_color = 0x00000002;
        public static final int LongPressProgressView_lpv_ring_width = 0x00000003;
        public static final int[] PasswordEditText = {0x7f03048c, 0x7f03048d, 0x7f03048e, 0x7f03048f, 0x7f030490, 0x7f030491};
        public static final int PasswordEditText_pet_enableIconAlpha = 0x00000000;
        public static final int PasswordEditText_pet_hoverShowsPw = 0x00000001;
        public static final int PasswordEditText_pet_iconHide = 0x00000002;
        public static final int PasswordEditText_pet_iconShow = 0x00000003;
        public static final int PasswordEditText_pet_isAsteriskStyle = 0x00000004;
        public static final int PasswordEditText_pet_nonMonospaceFont = 0x00000005;
        public static final int[] VerifyCodeEditText = {0x7f0305d9, 0x7f0305da, 0x7f0305db, 0x7f0305dc, 0x7f0305dd,
                0x7f0305de, 0x7f0305df, 0x7f0305e0, 0x7f0305e1};
        public static final int VerifyCodeEditText_vcet_bg_focus = 0x00000000;
        public static final int VerifyCodeEditText_vcet_bg_normal = 0x00000001;
        public static final int VerifyCodeEditText_vcet_divider = 0x00000002;
        public static final int VerifyCodeEditText_vcet_is_pwd = 0x00000003;
        public static final int VerifyCodeEditText_vcet_number = 0x00000004;
        public static final int VerifyCodeEditText_vcet_pwd_radius = 0x00000005;
        public static final int VerifyCodeEditText_vcet_text_color = 0x00000006;
        public static final int VerifyCodeEditText_vcet_text_size = 0x00000007;
        public static final int VerifyCodeEditText_vcet_width = 0x00000008;
        public static final int[] common_NameValueTextView = {0x7f030464, 0x7f030465, 0x7f030466, 0x7f030467, 0x7f030468,
                0x7f030469, 0x7f03046a};
        public static final int common_NameValueTextView_nvt_name = 0x00000000;
        public static final int common_NameValueTextView_nvt_name_textColor = 0x00000001;
        public static final int common_NameValueTextView_nvt_name_textSize = 0x00000002;
        public static final int common_NameValueTextView_nvt_padding_top = 0x00000003;
        public static final int common_NameValueTextView_nvt_value = 0x00000004;
        public static final int common_NameValueTextView_nvt_value_textColor = 0x00000005;
        public static final int common_NameValueTextView_nvt_value_textSize = 0x00000006;
        public static final int[] common_TitleView = {0x7f03025c, 0x7f03025d, 0x7f03025e, 0x7f03025f, 0x7f030260,
                0x7f030261, 0x7f030262, 0x7f030263, 0x7f030264};
        public static final int common_TitleView_ct_back_icon = 0x00000000;
        public static final int common_TitleView_ct_left_icon = 0x00000001;
        public static final int common_TitleView_ct_line_show = 0x00000002;
        public static final int common_TitleView_ct_right_icon = 0x00000003;
        public static final int common_TitleView_ct_right_text = 0x00000004;
        public static final int common_TitleView_ct_right_text_color = 0x00000005;
        public static final int common_TitleView_ct_set_immer = 0x00000006;
        public static final int common_TitleView_ct_title = 0x00000007;
        public static final int common_TitleView_ct_title_text_color = 0x00000008;
        public static final int[] item_view = {0x7f030346, 0x7f030347, 0x7f030348, 0x7f030349, 0x7f03034a, 0x7f03034b,
                0x7f03034c, 0x7f03034d, 0x7f03034e, 0x7f03034f, 0x7f030350, 0x7f030351, 0x7f030352};
        public static final int item_view_it_editHint = 0x00000000;
        public static final int item_view_it_leftImage = 0x00000001;
        public static final int item_view_it_leftText = 0x00000002;
        public static final int item_view_it_leftTextColor = 0x00000003;
        public static final int item_view_it_rightImage = 0x00000004;
        public static final int item_view_it_rightText = 0x00000005;
        public static final int item_view_it_rightTextColor = 0x00000006;
        public static final int item_view_it_rightTextSize = 0x00000007;
        public static final int item_view_it_showDivider = 0x00000008;
        public static final int item_view_it_showLeftImage = 0x00000009;
        public static final int item_view_it_showRightImage = 0x0000000a;
        public static final int item_view_it_showSwitch = 0x0000000b;
        public static final int item_view_it_switchOpen = 0x0000000c;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 0x7f120000;
        public static final int data_extraction_rules = 0x7f120001;

        private xml() {
        }
    }
}
