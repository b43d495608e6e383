/*
 * Mirrors drawable resource IDs from wbcf.core.R as public static ints, so views take their
 * backgrounds through this class, for example
 * view.setBackgroundResource(BackgroundDrawableIds.wbcf_button_bg). The values are read from R
 * when the class is first initialized and keep those values unless reassigned, since the fields
 * are not final.
 */
package wbcf.res;

import wbcf.core.R;

/**
 * drawable背景资源id在此列出
 */
public final class BackgroundDrawableIds {
    /**
     * These are drawable IDs; all resource IDs are plain ints, so passing one where a color or
     * layout ID is expected compiles and only fails when the resource is looked up.
     */
    public static int wbcf_button_bg = R.drawable.wbcf_button_bg;
    public static int wbcf_button_bg_cancle = R.drawable.wbcf_button_bg_cancle;
    public static int wbcf_button_bg_cancle_white = R.drawable.wbcf_button_bg_cancle_white;
    public static int wbcf_checkbox_style = R.drawable.wbcf_checkbox_style;
    public static int wbcf_face_words_bg = R.drawable.wbcf_face_words_bg;
    public static int wbcf_protocol_btn_checked = R.drawable.wbcf_protocol_btn_checked;
    public static int wbcf_protocol_btn_unchecked = R.drawable.wbcf_protocol_btn_unchecked;
    public static int wbcf_arc_progress_bg = R.drawable.wbcf_arc_progress_bg;
    public static int wbcf_round_corner_bg = R.drawable.wbcf_round_corner_bg;
    public static int wbcf_round_corner_bg_cancel = R.drawable.wbcf_round_corner_bg_cancel;
    public static int wbcf_round_corner_bg_cancel_white = R.drawable.wbcf_round_corner_bg_cancel_white;
    public static int wbcf_round_corner_bg_press = R.drawable.wbcf_round_corner_bg_press;

    /**
     * wbcf_reading_num_gif is a drawable resource separate from the wbcf_reading_num_* mipmap IDs
     * in IconDrawableIds.
     */
    public static int wbcf_dot_bg = R.drawable.wbcf_dot_bg;
    public static int wbcf_reading_num_gif = R.drawable.wbcf_reading_num_gif;
}
