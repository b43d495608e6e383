/*
 * Collects attribute IDs from wbcf.core.R that are resolved against the current Theme, for example
 * theme.resolveAttribute(ThemeValueIds.wbcfSdkBaseBlue, typedValue, true). The same code therefore
 * gets different colors or drawables under different themes.
 */
package wbcf.res;

import wbcf.core.R;

/**
 * 主题字段id在此列出
 *
 */
public final class ThemeValueIds {
    /**
     * If the active theme does not set an attribute, resolveAttribute returns false and the
     * TypedValue holds nothing usable, so check the return value before reading it.
     */
    public static int wbcfSdkBaseBlue = R.attr.wbcfSdkBaseBlue;
    public static int wbcfReasonTextColor = R.attr.wbcfReasonTextColor;


    public static int wbcfFaceVerifyBgColor = R.attr.wbcfFaceVerifyBgColor;
    public static int wbcfUploadTextColor = R.attr.wbcfUploadTextColor;
    public static int wbcfLightTipsColor = R.attr.wbcfLightTipsColor;
    public static int wbcfSmallNumColor = R.attr.wbcfSmallNumColor;
    public static int wbcfShelterColor = R.attr.wbcfShelterColor;


    public static int wbcfTitleBarBg = R.attr.wbcfTitleBarBg;
    /**
     * These title bar entries are attribute IDs; to read them from a TypedArray, use the
     * WbcfTitleBarAttr_* indices in StyleableIds, not these values.
     */
    public static int wbcf_bar_title = R.attr.wbcf_bar_title;
    public static int wbcf_right_text = R.attr.wbcf_right_text;
    public static int wbcf_right_image_visible = R.attr.wbcf_right_image_visible;
    public static int wbcf_left_text = R.attr.wbcf_left_text;
    public static int wbcf_left_image_visible = R.attr.wbcf_left_image_visible;
    public static int wbcf_left_image = R.attr.wbcf_left_image;


    //结果页
    public static int wbcfFaceResultBgColor = R.attr.wbcfFaceResultBgColor;
    public static int wbcfResultQuitBtnTextColor = R.attr.wbcfResultQuitBtnTextColor;
    public static int wbcfResultBtnBg = R.attr.wbcfResultBtnBg;


    //协议页
    public static int wbcfProtocolTitleColor = R.attr.wbcfProtocolTitleColor;
    public static int wbcfProtocolImage = R.attr.wbcfProtocolImage;


}
