/*
 * Exposes the WbcfTitleBarAttr attribute array and its index constants from wbcf.core.R; the array
 * is passed to obtainStyledAttributes, and each index picks an entry from the returned TypedArray.
 */
package wbcf.res;

import wbcf.core.R;

/**
 * 自定义属性资源ID在此列出
 */
public final class StyleableIds {

    /**
     * The WbcfTitleBarAttr_* values are positions within this array, not attribute IDs, so they
     * only make sense for a TypedArray obtained with this same array; the attribute IDs themselves
     * are in ThemeValueIds.
     */
    public static int[] WbcfTitleBarAttr = R.styleable.WbcfTitleBarAttr;
    public static int WbcfTitleBarAttr_wbcf_bar_title = R.styleable.WbcfTitleBarAttr_wbcf_bar_title;
    public static int WbcfTitleBarAttr_wbcf_right_text = R.styleable.WbcfTitleBarAttr_wbcf_right_text;
    public static int WbcfTitleBarAttr_wbcf_right_image_visible = R.styleable.WbcfTitleBarAttr_wbcf_right_image_visible;
    public static int WbcfTitleBarAttr_wbcf_left_text = R.styleable.WbcfTitleBarAttr_wbcf_left_text;
    public static int WbcfTitleBarAttr_wbcf_left_image_visible = R.styleable.WbcfTitleBarAttr_wbcf_left_image_visible;
    public static int WbcfTitleBarAttr_wbcf_left_image = R.styleable.WbcfTitleBarAttr_wbcf_left_image;


}
