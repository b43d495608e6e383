/*
 * Lists view ID resources from wbcf.core.R, used with findViewById on a view tree inflated from
 * one of the LayoutIds layouts. An ID only finds a view when the inflated tree has a view declared
 * with it; otherwise findViewById returns null, so a lookup against the wrong layout goes
 * unnoticed until the result is used. Several fields share a name with fields in other classes
 * here but hold a different resource type.
 */
package wbcf.res;

import wbcf.core.R;

/**
 * view及View中属性的id在此列出
 */
public final class ViewIds {
    public static int avd_background_main = R.id.avd_background_main;
    /**
     * The numbered groups avd_dotV0 to V3, avd_faceStar0 to 3, avd_faceWord0 to 3 and
     * wbcf_avd_num_rl0 to rl3 each have four entries. Their values come from the resource build
     * and need not be consecutive, so index them through an array built from the fields, not by
     * arithmetic on the first one.
     */
    public static int avd_dotV0 = R.id.avd_dotV0;
    public static int avd_dotV1 = R.id.avd_dotV1;
    public static int avd_dotV2 = R.id.avd_dotV2;
    public static int avd_dotV3 = R.id.avd_dotV3;
    public static int avd_faceStar0 = R.id.avd_faceStar0;
    public static int avd_faceStar1 = R.id.avd_faceStar1;
    public static int avd_faceStar2 = R.id.avd_faceStar2;
    public static int avd_faceStar3 = R.id.avd_faceStar3;
    public static int avd_faceWord0 = R.id.avd_faceWord0;
    public static int avd_faceWord1 = R.id.avd_faceWord1;
    public static int avd_faceWord2 = R.id.avd_faceWord2;
    public static int avd_faceWord3 = R.id.avd_faceWord3;
    public static int avd_face_command = R.id.avd_face_command;
    public static int avd_loadingLogoIv = R.id.avd_loadingLogoIv;
    public static int avd_previewLayout = R.id.avd_previewLayout;
    public static int avd_reading_gif = R.id.avd_reading_gif;
    public static int avd_ready_text = R.id.avd_ready_text;
    public static int avd_ready_text_changed = R.id.avd_ready_text_changed;
    public static int avd_tipHeight = R.id.avd_tipHeight;
    public static int avd_unReadWord = R.id.avd_unReadWord;
    public static int wbcf_avd_num_rl0 = R.id.wbcf_avd_num_rl0;
    public static int wbcf_avd_num_rl1 = R.id.wbcf_avd_num_rl1;
    public static int wbcf_avd_num_rl2 = R.id.wbcf_avd_num_rl2;
    public static int wbcf_avd_num_rl3 = R.id.wbcf_avd_num_rl3;
    public static int wbcf_live_back = R.id.wbcf_live_back;
    public static int wbcf_avd_back_iv = R.id.wbcf_avd_back_iv;

    /**
     * This is a view ID, while IconDrawableIds.wbcf_light_icon is a mipmap ID; passing this one to
     * setImageResource would look up the wrong resource type.
     */
    public static int wbcf_light_icon = R.id.wbcf_light_icon;
    public static int wbcf_light_tip = R.id.wbcf_light_tip;
    public static int wbcf_bottom_tip = R.id.wbcf_bottom_tip;
    public static int mid_face_command = R.id.mid_face_command;
    public static int wbcf_command_height = R.id.wbcf_command_height;
    public static int mid_previewLayout = R.id.mid_previewLayout;
    public static int wbcf_live_preview_layout = R.id.wbcf_live_preview_layout;
    public static int mid_tipHeight = R.id.mid_tipHeight;
    public static int wbcf_light_height = R.id.wbcf_light_height;
    public static int wbcf_change_cam_facing = R.id.wbcf_change_cam_facing;
    public static int wbcf_act_percent_tv = R.id.wbcf_act_percent_tv;
    public static int wbcf_light_percent_tv = R.id.wbcf_light_percent_tv;
    public static int wbcf_live_preview_mask = R.id.wbcf_live_preview_mask;
    public static int wbcf_light_lux_tv = R.id.wbcf_light_lux_tv;
    public static int wbcf_light_pyr_tv = R.id.wbcf_light_pyr_tv;
    public static int wbcf_live_tip_tv = R.id.wbcf_live_tip_tv;
    /**
     * Like every field here, these button IDs are not final, so an onClick handler cannot switch
     * on them and has to compare with if statements.
     */
    public static int exit_button = R.id.exit_button;
    public static int retry_button = R.id.retry_button;
    public static int complete_button = R.id.complete_button;
    public static int tip_type = R.id.tip_type;

    public static int verify_result_fail = R.id.verify_result_fail;
    public static int fail_info = R.id.fail_info;
    public static int verify_result_sucess = R.id.verify_result_sucess;
    public static int reason = R.id.reason;
    public static int reason2 = R.id.reason2;
    public static int reason3 = R.id.reason3;
    public static int reasonLl = R.id.reasonLl;
    public static int title_bar_rl = R.id.title_bar_rl;

    public static int wbcf_button_no = R.id.wbcf_button_no;
    public static int wbcf_button_yes = R.id.wbcf_button_yes;
    public static int wbcf_dialog_tip = R.id.wbcf_dialog_tip;
    public static int wbcf_dialog_title = R.id.wbcf_dialog_title;
    public static int wbcf_statusbar_view = R.id.wbcf_statusbar_view;
    public static int wbcf_protocal_btn = R.id.wbcf_protocal_btn;
    public static int wbcf_protocal_iv = R.id.wbcf_protocal_iv;
    public static int wbcf_protocal_cb = R.id.wbcf_protocal_cb;
    public static int wbcf_translucent_view = R.id.wbcf_translucent_view;
    public static int wbcf_protocol_webview = R.id.wbcf_protocol_webview;
    public static int wbcf_fragment_container = R.id.wbcf_fragment_container;
    public static int wbcf_protocol_details = R.id.wbcf_protocol_details;
    public static int wbcf_protocal_title_bar = R.id.wbcf_protocal_title_bar;
    public static int wbcf_protocol_left_button = R.id.wbcf_protocol_left_button;
    public static int wbcf_protocol_back = R.id.wbcf_protocol_back;

    public static int wbcf_title_bar = R.id.wbcf_title_bar;
    /**
     * wbcf_bar_title, wbcf_left_text, wbcf_right_text and wbcf_left_image share names with
     * attribute IDs in ThemeValueIds and index fields in StyleableIds; the ones in this class are
     * the view IDs.
     */
    public static int wbcf_bar_title = R.id.wbcf_bar_title;
    public static int wbcf_back_iv = R.id.wbcf_back_iv;
    public static int wbcf_right_button = R.id.wbcf_right_button;
    public static int wbcf_left_button = R.id.wbcf_left_button;
    public static int wbcf_contain = R.id.wbcf_contain;
    public static int wbcf_root_view = R.id.wbcf_root_view;

    public static int wbcf_back_rl = R.id.wbcf_back_rl;
    public static int wbcf_left_image = R.id.wbcf_left_image;
    public static int wbcf_left_text = R.id.wbcf_left_text;
    public static int wbcf_right_text = R.id.wbcf_right_text;
    public static int wbcf_right_image = R.id.wbcf_right_image;
    /**
     * ivReadingWord is the only camel-case name here; it is still an R.id value looked up with
     * findViewById like the others.
     */
    public static int ivReadingWord = R.id.ivReadingWord;
}
