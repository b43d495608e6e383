/*
 * Lists style resource IDs from wbcf.core.R; when one is applied with Activity.setTheme, the call
 * must come before the activity inflates its views for the theme to take effect.
 */
package wbcf.res;

import wbcf.core.R;

/**
 * 自定义样式资源ID在此列出
 */
public final class StyleIds {
    public static int wbcfFaceProtocolThemeBlack = R.style.wbcfFaceProtocolThemeBlack;
    public static int wbcfFaceProtocolThemeCustom = R.style.wbcfFaceProtocolThemeCustom;
    public static int wbcfFaceProtocolThemeWhite = R.style.wbcfFaceProtocolThemeWhite;
    public static int wbcfFaceThemeBlack = R.style.wbcfFaceThemeBlack;
    public static int wbcfFaceThemeCustom = R.style.wbcfFaceThemeCustom;
    public static int wbcfFaceThemeWhite = R.style.wbcfFaceThemeWhite;
    public static int WbcfAlertButton = R.style.WbcfAlertButton;

    public static int wbcf_white_text_16sp_style = R.style.wbcf_white_text_16sp_style;
}
