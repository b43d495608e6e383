/*
 * Holds color resource IDs from wbcf.core.R under the same names, so callers resolve colors
 * through this class, for example with getResources().getColor(ColorIds.wbcf_white). Blank lines
 * group the fields, but every field has the same type and is used the same way.
 */
package wbcf.res;

import wbcf.core.R;

/**
 * 颜色资源ID在此列出
 */
public final class ColorIds {
    /**
     * These are resource IDs, not ARGB values; they must be resolved through Resources first, and
     * passing one straight to a method that takes a color int paints whatever color the ID's bits
     * happen to encode.
     */
    public static int wbcf_gray_gap = R.color.wbcf_gray_gap;
    public static int wbcf_guide_black_bg = R.color.wbcf_guide_black_bg;
    public static int wbcf_guide_text = R.color.wbcf_guide_text;
    public static int wbcf_sdk_guide_bg = R.color.wbcf_sdk_guide_bg;
    public static int wbcf_guide_title_white = R.color.wbcf_guide_title_white;

    public static int wbcf_black_text = R.color.wbcf_black_text;
    public static int wbcf_button_color_press = R.color.wbcf_button_color_press;
    public static int wbcf_grey_bg = R.color.wbcf_grey_bg;
    public static int wbcf_grey_text = R.color.wbcf_grey_text;
    public static int wbcf_line_color = R.color.wbcf_line_color;
    public static int wbcf_red = R.color.wbcf_red;
    public static int wbcf_white = R.color.wbcf_white;
    public static int wbcf_sdk_base_blue = R.color.wbcf_sdk_base_blue;
    public static int wbcf_sdk_base_blue_white =  R.color.wbcf_sdk_base_blue_white;
    public static int wbcf_translucent_background = R.color.wbcf_translucent_background;
    public static int wbcf_upload_bg = R.color.wbcf_upload_bg;
    public static int wbcf_sdk_verify_bg = R.color.wbcf_sdk_verify_bg;

    public static int wbcf_loading_dot = R.color.wbcf_loading_dot;
    public static int wbcf_result_text = R.color.wbcf_result_text;
    public static int wbcf_tips_color_white = R.color.wbcf_tips_color_white;
    public static int wbcf_light_tips_white = R.color.wbcf_light_tips_white;
    public static int wbcf_light_tint_color = R.color.wbcf_light_tint_color;

    /**
     * Unlike the attribute IDs in ThemeValueIds, which are looked up against a Theme, these are
     * resolved directly through Resources.
     */
    public static int wbcf_custom_auth_back_tint = R.color.wbcf_custom_auth_back_tint;
    public static int wbcf_custom_auth_title_bar = R.color.wbcf_custom_auth_title_bar;
    public static int wbcf_custom_verify_bg = R.color.wbcf_custom_verify_bg;
    public static int wbcf_title_bar_bg = R.color.wbcf_title_bar_bg;
}
