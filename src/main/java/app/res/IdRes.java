/*
 * Holds named int constants only, with no logic; the names run in ASCII order and the values rise
 * strictly with them, from 2131230763 to 2131231299, so every value is distinct within the class
 * and lookup happens purely by field name.
 */
package app.res;

/**
 * As with any static final int set from a literal, each value is copied into the bytecode of
 * whatever class reads it, so changing a number here reaches a caller only after that caller is
 * recompiled too.
 */
public final class IdRes {

    /**
     * The first value is 2131230763 and the next is 2131230765, so 2131230764 belongs to no field;
     * the same kind of gap recurs throughout the class.
     */
    public static final int action0 = 2131230763;

    public static final int action_bar = 2131230765;

    public static final int action_bar_activity_content = 2131230766;

    public static final int action_bar_container = 2131230767;

    public static final int action_bar_root = 2131230768;

    public static final int action_bar_spinner = 2131230769;

    public static final int action_bar_subtitle = 2131230770;

    public static final int action_bar_title = 2131230771;

    public static final int action_container = 2131230772;

    public static final int action_context_bar = 2131230773;

    public static final int action_divider = 2131230774;

    public static final int action_image = 2131230776;

    public static final int action_menu_divider = 2131230777;

    public static final int action_menu_presenter = 2131230778;

    public static final int action_mode_bar = 2131230779;

    public static final int action_mode_bar_stub = 2131230780;

    public static final int action_mode_close_button = 2131230781;

    public static final int action_text = 2131230782;

    public static final int actions = 2131230783;

    public static final int activity_chooser_view_content = 2131230784;

    public static final int add = 2131230785;

    public static final int alertTitle = 2131230786;

    /**
     * A wide jump follows: 2131230789 here, then 2131230814 for the next field, leaving
     * twenty-four numbers unused between them.
     */
    public static final int async = 2131230789;

    public static final int blocking = 2131230814;

    public static final int bottom = 2131230815;

    public static final int btn_selectFolder = 2131230833;

    public static final int btn_sure = 2131230835;

    public static final int buttonPanel = 2131230837;

    public static final int cancel_action = 2131230838;

    public static final int capture_layout = 2131230840;

    /**
     * Since the constants are compile-time values, they are usable as switch case labels; a
     * duplicated number among labels would fail compilation, which the strictly rising values rule
     * out.
     */
    public static final int checkbox = 2131230845;

    public static final int chronometer = 2131230852;

    public static final int content = 2131230862;

    public static final int contentPanel = 2131230863;

    public static final int custom = 2131230867;

    public static final int customPanel = 2131230868;

    public static final int decor_content_parent = 2131230871;

    public static final int default_activity_button = 2131230872;

    public static final int edit_query = 2131230883;

    public static final int end = 2131230884;

    public static final int end_padder = 2131230885;

    public static final int expand_activities_button = 2131230895;

    public static final int expanded_menu = 2131230896;

    public static final int fl_mediaList = 2131230905;

    public static final int forever = 2131230907;

    public static final int fouce_view = 2131230908;

    public static final int group_divider = 2131230913;

    public static final int home = 2131230917;

    public static final int icon = 2131230919;

    public static final int icon_group = 2131230920;

    public static final int image = 2131230922;

    public static final int image_flash = 2131230923;

    public static final int image_photo = 2131230924;

    public static final int image_switch = 2131230925;

    public static final int info = 2131230942;

    public static final int italic = 2131230944;

    public static final int item_touch_helper_previous_elevation = 2131230945;

    /**
     * Ordering is by raw character codes, not dictionary order: uppercase letters sort before
     * lowercase, and an underscore sorts after uppercase letters but before lowercase ones, which
     * is why ivImage and ivPhotoCheaked precede iv_back.
     */
    public static final int ivImage = 2131230946;

    public static final int ivPhotoCheaked = 2131230947;

    public static final int iv_back = 2131230951;

    public static final int iv_check = 2131230952;

    public static final int iv_folder = 2131230956;

    public static final int iv_photo = 2131230958;

    public static final int iv_takePhoto = 2131230960;

    public static final int iv_videoDuration = 2131230961;

    public static final int iv_videoPlayIcon = 2131230962;

    public static final int left = 2131230970;

    public static final int line1 = 2131230972;

    /**
     * Digits sort before the underscore too, so line3 sits ahead of line_checkBox and its value
     * 2131230973 is one below that field's.
     */
    public static final int line3 = 2131230973;

    public static final int line_checkBox = 2131230974;

    public static final int line_rootContent = 2131230975;

    public static final int line_topIcon = 2131230977;

    public static final int line_videoView = 2131230978;

    public static final int listMode = 2131230979;

    public static final int list_item = 2131230980;

    public static final int media_actions = 2131230988;

    public static final int message = 2131230991;

    /**
     * Between message at 2131230991 and this field the values jump to 2131231029, the largest gap
     * so far, with thirty-seven numbers unassigned.
     */
    public static final int multiply = 2131231029;

    public static final int myCameraView = 2131231030;

    public static final int none = 2131231034;

    public static final int normal = 2131231035;

    public static final int notification_background = 2131231036;

    public static final int notification_main_column = 2131231037;

    public static final int notification_main_column_container = 2131231038;

    public static final int parentPanel = 2131231045;

    public static final int progress_circular = 2131231051;

    public static final int progress_horizontal = 2131231052;

    public static final int radio = 2131231054;

    public static final int right = 2131231073;

    public static final int right_icon = 2131231074;

    public static final int right_side = 2131231075;

    public static final int rl_back = 2131231076;

    public static final int rl_bottom = 2131231078;

    public static final int rl_titleBar = 2131231083;

    public static final int rv_content = 2131231087;

    public static final int screen = 2131231093;

    public static final int scrollIndicatorDown = 2131231095;

    public static final int scrollIndicatorUp = 2131231096;

    public static final int scrollView = 2131231097;

    public static final int search_badge = 2131231099;

    public static final int search_bar = 2131231100;

    public static final int search_button = 2131231101;

    public static final int search_close_btn = 2131231102;

    public static final int search_edit_frame = 2131231103;

    public static final int search_go_btn = 2131231104;

    public static final int search_mag_icon = 2131231105;

    public static final int search_plate = 2131231106;

    public static final int search_src_text = 2131231107;

    public static final int search_voice_btn = 2131231108;

    public static final int select_dialog_listview = 2131231109;

    public static final int shortcut = 2131231111;

    public static final int spacer = 2131231122;

    public static final int split_action_bar = 2131231123;

    public static final int src_atop = 2131231126;

    public static final int src_in = 2131231127;

    public static final int src_over = 2131231128;

    public static final int start = 2131231130;

    public static final int status_bar_latest_event_content = 2131231134;

    /**
     * Here statusbarutil_ names follow status_bar_ because lowercase b has a higher code than the
     * underscore, the reverse of the rule for uppercase letters.
     */
    public static final int statusbarutil_fake_status_bar_view = 2131231135;

    public static final int statusbarutil_translucent_view = 2131231136;

    public static final int submenuarrow = 2131231138;

    public static final int submit_area = 2131231139;

    public static final int tabMode = 2131231140;

    public static final int tag_transition_group = 2131231146;

    public static final int tag_unhandled_key_event_manager = 2131231147;

    public static final int tag_unhandled_key_listeners = 2131231148;

    /**
     * text, text2 and textSpacerNoButtons show a shorter name sorting first and a digit preceding
     * an uppercase letter; the values 2131231153, 2131231154 and 2131231156 follow that same
     * order.
     */
    public static final int text = 2131231153;

    public static final int text2 = 2131231154;

    public static final int textSpacerNoButtons = 2131231156;

    public static final int textSpacerNoTitle = 2131231157;

    public static final int time = 2131231170;

    public static final int title = 2131231172;

    public static final int titleDividerNoCustom = 2131231173;

    public static final int title_template = 2131231176;

    public static final int top = 2131231181;

    public static final int topPanel = 2131231182;

    public static final int tv_count = 2131231194;

    public static final int tv_folderName = 2131231201;

    public static final int tv_pageTip = 2131231207;

    public static final int tv_title = 2131231214;

    public static final int uniform = 2131231226;

    public static final int up = 2131231233;

    /**
     * videoView precedes video_preview because uppercase V has a lower code than the underscore;
     * their values 2131231241 and 2131231242 keep that order.
     */
    public static final int videoView = 2131231241;

    public static final int video_preview = 2131231242;

    public static final int viewLine = 2131231243;

    public static final int vp_content = 2131231247;

    /**
     * This last and largest value, 2131231299, sits 52 above the previous field's 2131231247; it
     * stays below every IconRes constant and above every DrawableRes one, so the three classes
     * never share a number.
     */
    public static final int wrap_content = 2131231299;
}
