// Stand-in for the face-verification SDK's generated resource ids (its R class), which the
// wbcf.res id tables read. Only the classes and fields those tables read, each a plain unique
// value; no resources are made, since no code reads these ids.
package wbcf.core;

public final class R {
    public static final class animator {
        public static final int wbcf_bg_fadein_animator = 0x7f010001;
        public static final int wbcf_bg_fadeout_animator = 0x7f010002;
        public static final int wbcf_big_text_fadein_animator = 0x7f010003;
        public static final int wbcf_big_text_fadeout_animator = 0x7f010004;
        public static final int wbcf_big_text_stay_animator = 0x7f010005;
        public static final int wbcf_small_text_fadein_animator = 0x7f010006;
        public static final int wbcf_small_text_fadeout_animator = 0x7f010007;
    }
    public static final class attr {
        public static final int wbcfSdkBaseBlue = 0x7f020001;
        public static final int wbcfReasonTextColor = 0x7f020002;
        public static final int wbcfFaceVerifyBgColor = 0x7f020003;
        public static final int wbcfUploadTextColor = 0x7f020004;
        public static final int wbcfLightTipsColor = 0x7f020005;
        public static final int wbcfSmallNumColor = 0x7f020006;
        public static final int wbcfShelterColor = 0x7f020007;
        public static final int wbcfTitleBarBg = 0x7f020008;
        public static final int wbcf_bar_title = 0x7f020009;
        public static final int wbcf_right_text = 0x7f02000a;
        public static final int wbcf_right_image_visible = 0x7f02000b;
        public static final int wbcf_left_text = 0x7f02000c;
        public static final int wbcf_left_image_visible = 0x7f02000d;
        public static final int wbcf_left_image = 0x7f02000e;
        public static final int wbcfFaceResultBgColor = 0x7f02000f;
        public static final int wbcfResultQuitBtnTextColor = 0x7f020010;
        public static final int wbcfResultBtnBg = 0x7f020011;
        public static final int wbcfProtocolTitleColor = 0x7f020012;
        public static final int wbcfProtocolImage = 0x7f020013;
    }
    public static final class color {
        public static final int wbcf_gray_gap = 0x7f030001;
        public static final int wbcf_guide_black_bg = 0x7f030002;
        public static final int wbcf_guide_text = 0x7f030003;
        public static final int wbcf_sdk_guide_bg = 0x7f030004;
        public static final int wbcf_guide_title_white = 0x7f030005;
        public static final int wbcf_black_text = 0x7f030006;
        public static final int wbcf_button_color_press = 0x7f030007;
        public static final int wbcf_grey_bg = 0x7f030008;
        public static final int wbcf_grey_text = 0x7f030009;
        public static final int wbcf_line_color = 0x7f03000a;
        public static final int wbcf_red = 0x7f03000b;
        public static final int wbcf_white = 0x7f03000c;
        public static final int wbcf_sdk_base_blue = 0x7f03000d;
        public static final int wbcf_sdk_base_blue_white = 0x7f03000e;
        public static final int wbcf_translucent_background = 0x7f03000f;
        public static final int wbcf_upload_bg = 0x7f030010;
        public static final int wbcf_sdk_verify_bg = 0x7f030011;
        public static final int wbcf_loading_dot = 0x7f030012;
        public static final int wbcf_result_text = 0x7f030013;
        public static final int wbcf_tips_color_white = 0x7f030014;
        public static final int wbcf_light_tips_white = 0x7f030015;
        public static final int wbcf_light_tint_color = 0x7f030016;
        public static final int wbcf_custom_auth_back_tint = 0x7f030017;
        public static final int wbcf_custom_auth_title_bar = 0x7f030018;
        public static final int wbcf_custom_verify_bg = 0x7f030019;
        public static final int wbcf_title_bar_bg = 0x7f03001a;
    }
    public static final class drawable {
        public static final int wbcf_button_bg = 0x7f040001;
        public static final int wbcf_button_bg_cancle = 0x7f040002;
        public static final int wbcf_button_bg_cancle_white = 0x7f040003;
        public static final int wbcf_checkbox_style = 0x7f040004;
        public static final int wbcf_face_words_bg = 0x7f040005;
        public static final int wbcf_protocol_btn_checked = 0x7f040006;
        public static final int wbcf_protocol_btn_unchecked = 0x7f040007;
        public static final int wbcf_arc_progress_bg = 0x7f040008;
        public static final int wbcf_round_corner_bg = 0x7f040009;
        public static final int wbcf_round_corner_bg_cancel = 0x7f04000a;
        public static final int wbcf_round_corner_bg_cancel_white = 0x7f04000b;
        public static final int wbcf_round_corner_bg_press = 0x7f04000c;
        public static final int wbcf_dot_bg = 0x7f04000d;
        public static final int wbcf_reading_num_gif = 0x7f04000e;
    }
    public static final class id {
        public static final int avd_background_main = 0x7f050001;
        public static final int avd_dotV0 = 0x7f050002;
        public static final int avd_dotV1 = 0x7f050003;
        public static final int avd_dotV2 = 0x7f050004;
        public static final int avd_dotV3 = 0x7f050005;
        public static final int avd_faceStar0 = 0x7f050006;
        public static final int avd_faceStar1 = 0x7f050007;
        public static final int avd_faceStar2 = 0x7f050008;
        public static final int avd_faceStar3 = 0x7f050009;
        public static final int avd_faceWord0 = 0x7f05000a;
        public static final int avd_faceWord1 = 0x7f05000b;
        public static final int avd_faceWord2 = 0x7f05000c;
        public static final int avd_faceWord3 = 0x7f05000d;
        public static final int avd_face_command = 0x7f05000e;
        public static final int avd_loadingLogoIv = 0x7f05000f;
        public static final int avd_previewLayout = 0x7f050010;
        public static final int avd_reading_gif = 0x7f050011;
        public static final int avd_ready_text = 0x7f050012;
        public static final int avd_ready_text_changed = 0x7f050013;
        public static final int avd_tipHeight = 0x7f050014;
        public static final int avd_unReadWord = 0x7f050015;
        public static final int wbcf_avd_num_rl0 = 0x7f050016;
        public static final int wbcf_avd_num_rl1 = 0x7f050017;
        public static final int wbcf_avd_num_rl2 = 0x7f050018;
        public static final int wbcf_avd_num_rl3 = 0x7f050019;
        public static final int wbcf_live_back = 0x7f05001a;
        public static final int wbcf_avd_back_iv = 0x7f05001b;
        public static final int wbcf_light_icon = 0x7f05001c;
        public static final int wbcf_light_tip = 0x7f05001d;
        public static final int wbcf_bottom_tip = 0x7f05001e;
        public static final int mid_face_command = 0x7f05001f;
        public static final int wbcf_command_height = 0x7f050020;
        public static final int mid_previewLayout = 0x7f050021;
        public static final int wbcf_live_preview_layout = 0x7f050022;
        public static final int mid_tipHeight = 0x7f050023;
        public static final int wbcf_light_height = 0x7f050024;
        public static final int wbcf_change_cam_facing = 0x7f050025;
        public static final int wbcf_act_percent_tv = 0x7f050026;
        public static final int wbcf_light_percent_tv = 0x7f050027;
        public static final int wbcf_live_preview_mask = 0x7f050028;
        public static final int wbcf_light_lux_tv = 0x7f050029;
        public static final int wbcf_light_pyr_tv = 0x7f05002a;
        public static final int wbcf_live_tip_tv = 0x7f05002b;
        public static final int exit_button = 0x7f05002c;
        public static final int retry_button = 0x7f05002d;
        public static final int complete_button = 0x7f05002e;
        public static final int tip_type = 0x7f05002f;
        public static final int verify_result_fail = 0x7f050030;
        public static final int fail_info = 0x7f050031;
        public static final int verify_result_sucess = 0x7f050032;
        public static final int reason = 0x7f050033;
        public static final int reason2 = 0x7f050034;
        public static final int reason3 = 0x7f050035;
        public static final int reasonLl = 0x7f050036;
        public static final int title_bar_rl = 0x7f050037;
        public static final int wbcf_button_no = 0x7f050038;
        public static final int wbcf_button_yes = 0x7f050039;
        public static final int wbcf_dialog_tip = 0x7f05003a;
        public static final int wbcf_dialog_title = 0x7f05003b;
        public static final int wbcf_statusbar_view = 0x7f05003c;
        public static final int wbcf_protocal_btn = 0x7f05003d;
        public static final int wbcf_protocal_iv = 0x7f05003e;
        public static final int wbcf_protocal_cb = 0x7f05003f;
        public static final int wbcf_translucent_view = 0x7f050040;
        public static final int wbcf_protocol_webview = 0x7f050041;
        public static final int wbcf_fragment_container = 0x7f050042;
        public static final int wbcf_protocol_details = 0x7f050043;
        public static final int wbcf_protocal_title_bar = 0x7f050044;
        public static final int wbcf_protocol_left_button = 0x7f050045;
        public static final int wbcf_protocol_back = 0x7f050046;
        public static final int wbcf_title_bar = 0x7f050047;
        public static final int wbcf_bar_title = 0x7f050048;
        public static final int wbcf_back_iv = 0x7f050049;
        public static final int wbcf_right_button = 0x7f05004a;
        public static final int wbcf_left_button = 0x7f05004b;
        public static final int wbcf_contain = 0x7f05004c;
        public static final int wbcf_root_view = 0x7f05004d;
        public static final int wbcf_back_rl = 0x7f05004e;
        public static final int wbcf_left_image = 0x7f05004f;
        public static final int wbcf_left_text = 0x7f050050;
        public static final int wbcf_right_text = 0x7f050051;
        public static final int wbcf_right_image = 0x7f050052;
        public static final int ivReadingWord = 0x7f050053;
    }
    public static final class layout {
        public static final int wbcf_dialog_layout = 0x7f060001;
        public static final int wbcf_face_guide_layout = 0x7f060002;
        public static final int wbcf_face_protocol_layout = 0x7f060003;
        public static final int wbcf_fragment_face_live = 0x7f060004;
        public static final int wbcf_face_record_layout = 0x7f060005;
        public static final int wbcf_face_verify_layout = 0x7f060006;
        public static final int wbcf_verify_result_layout = 0x7f060007;
        public static final int wbcf_face_read_layout = 0x7f060008;
        public static final int wbcf_dlg_logo_progress = 0x7f060009;
        public static final int wbcf_title_bar_layout = 0x7f06000a;
        public static final int wbcf_base_fragment_layout = 0x7f06000b;
    }
    public static final class mipmap {
        public static final int wbcf_verify_success = 0x7f070001;
        public static final int wbcf_verify_fail = 0x7f070002;
        public static final int wbcf_ready_read = 0x7f070003;
        public static final int wbcf_ready_read_changed = 0x7f070004;
        public static final int wbcf_back = 0x7f070005;
        public static final int wbcf_change_camera_facing = 0x7f070006;
        public static final int wbcf_protocol_checked = 0x7f070007;
        public static final int wbcf_protocol_uncheck = 0x7f070008;
        public static final int wbcf_protocal_white = 0x7f070009;
        public static final int wbcf_protocal_black = 0x7f07000a;
        public static final int wbcf_reading_num_0000 = 0x7f07000b;
        public static final int wbcf_reading_num_0001 = 0x7f07000c;
        public static final int wbcf_reading_num_0002 = 0x7f07000d;
        public static final int wbcf_reading_num_0003 = 0x7f07000e;
        public static final int wbcf_reading_num_0004 = 0x7f07000f;
        public static final int wbcf_reading_num_0005 = 0x7f070010;
        public static final int wbcf_reading_num_0006 = 0x7f070011;
        public static final int wbcf_reading_num_0007 = 0x7f070012;
        public static final int wbcf_reading_num_0008 = 0x7f070013;
        public static final int wbcf_light_icon = 0x7f070014;
        public static final int wbcf_dot = 0x7f070015;
        public static final int wbcf_face_logo_loading = 0x7f070016;
    }
    public static final class raw {
        public static final int wbcf_keep_face_in = 0x7f080001;
        public static final int wbcf_read_loudly = 0x7f080002;
        public static final int wbcf_blinking = 0x7f080003;
        public static final int wbcf_shake_head = 0x7f080004;
        public static final int wbcf_open_mouth = 0x7f080005;
        public static final int wbcf_good = 0x7f080006;
        public static final int idap_rsa_public_key = 0x7f080007;
    }
    public static final class string {
        public static final int wbcf_go_set = 0x7f090001;
        public static final int app_name = 0x7f090002;
        public static final int wbcf_blink = 0x7f090003;
        public static final int wbcf_cancle = 0x7f090004;
        public static final int wbcf_complete_verify = 0x7f090005;
        public static final int wbcf_error_msg = 0x7f090006;
        public static final int wbcf_face_check_ok = 0x7f090007;
        public static final int wbcf_high_light = 0x7f090008;
        public static final int wbcf_in_verify = 0x7f090009;
        public static final int wbcf_keep_face_in = 0x7f09000a;
        public static final int wbcf_light_faraway = 0x7f09000b;
        public static final int wbcf_light_get_pic_failed = 0x7f09000c;
        public static final int wbcf_light_keep_face_in = 0x7f09000d;
        public static final int wbcf_light_near = 0x7f09000e;
        public static final int wbcf_light_no_face = 0x7f09000f;
        public static final int wbcf_lips_fail = 0x7f090010;
        public static final int wbcf_request_fail = 0x7f090011;
        public static final int wbcf_low_light_tips = 0x7f090012;
        public static final int wbcf_low_light = 0x7f090013;
        public static final int wbcf_network_error = 0x7f090014;
        public static final int wbcf_network_fail = 0x7f090015;
        public static final int wbcf_no_close_eyes = 0x7f090016;
        public static final int wbcf_no_eyes = 0x7f090017;
        public static final int wbcf_no_face = 0x7f090018;
        public static final int wbcf_no_head_askew = 0x7f090019;
        public static final int wbcf_no_head_down = 0x7f09001a;
        public static final int wbcf_no_head_side = 0x7f09001b;
        public static final int wbcf_no_head_up = 0x7f09001c;
        public static final int wbcf_no_mouth = 0x7f09001d;
        public static final int wbcf_no_nose = 0x7f09001e;
        public static final int wbcf_no_try = 0x7f09001f;
        public static final int wbcf_open_camera_permission = 0x7f090020;
        public static final int wbcf_open_mouth = 0x7f090021;
        public static final int wbcf_out_box = 0x7f090022;
        public static final int wbcf_quit_verify = 0x7f090023;
        public static final int wbcf_read_num = 0x7f090024;
        public static final int wbcf_shake_head = 0x7f090025;
        public static final int wbcf_sure = 0x7f090026;
        public static final int wbcf_tips = 0x7f090027;
        public static final int wbcf_tips_open_permission = 0x7f090028;
        public static final int wbcf_try_again = 0x7f090029;
        public static final int wbcf_verify = 0x7f09002a;
        public static final int wbcf_verify_error = 0x7f09002b;
        public static final int wbcf_verify_failed = 0x7f09002c;
        public static final int wbcf_verify_success = 0x7f09002d;
        public static final int wbcf_verify_tips_noface = 0x7f09002e;
        public static final int wbcf_video_record_failed = 0x7f09002f;
        public static final int wbcf_volumn_low = 0x7f090030;
    }
    public static final class style {
        public static final int wbcfFaceProtocolThemeBlack = 0x7f0a0001;
        public static final int wbcfFaceProtocolThemeCustom = 0x7f0a0002;
        public static final int wbcfFaceProtocolThemeWhite = 0x7f0a0003;
        public static final int wbcfFaceThemeBlack = 0x7f0a0004;
        public static final int wbcfFaceThemeCustom = 0x7f0a0005;
        public static final int wbcfFaceThemeWhite = 0x7f0a0006;
        public static final int WbcfAlertButton = 0x7f0a0007;
        public static final int wbcf_white_text_16sp_style = 0x7f0a0008;
    }
    public static final class styleable {
        public static final int[] WbcfTitleBarAttr = {attr.wbcf_bar_title, attr.wbcf_right_text, attr.wbcf_right_image_visible, attr.wbcf_left_text, attr.wbcf_left_image_visible, attr.wbcf_left_image};
        public static final int WbcfTitleBarAttr_wbcf_bar_title = 0;
        public static final int WbcfTitleBarAttr_wbcf_right_text = 1;
        public static final int WbcfTitleBarAttr_wbcf_right_image_visible = 2;
        public static final int WbcfTitleBarAttr_wbcf_left_text = 3;
        public static final int WbcfTitleBarAttr_wbcf_left_image_visible = 4;
        public static final int WbcfTitleBarAttr_wbcf_left_image = 5;
    }
}
