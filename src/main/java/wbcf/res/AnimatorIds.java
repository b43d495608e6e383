/*
 * Re-exports animator resource IDs from wbcf.core.R under the same names, so other code loads
 * animators through this class, for example AnimatorInflater.loadAnimator(context,
 * AnimatorIds.wbcf_bg_fadein_animator).
 */
package wbcf.res;

import wbcf.core.R;

/**
 * 动画资源ID在此列出
 */
public final class AnimatorIds {
    /**
     * Each value is copied from R when the class initializes; because the fields are not final,
     * none is a constant expression usable as a switch case label.
     */
    public static int wbcf_bg_fadein_animator = R.animator.wbcf_bg_fadein_animator;
    public static int wbcf_bg_fadeout_animator = R.animator.wbcf_bg_fadeout_animator;
    public static int wbcf_big_text_fadein_animator = R.animator.wbcf_big_text_fadein_animator;
    public static int wbcf_big_text_fadeout_animator = R.animator.wbcf_big_text_fadeout_animator;
    public static int wbcf_big_text_stay_animator = R.animator.wbcf_big_text_stay_animator;
    public static int wbcf_small_text_fadein_animator = R.animator.wbcf_small_text_fadein_animator;
    public static int wbcf_small_text_fadeout_animator = R.animator.wbcf_small_text_fadeout_animator;
}
