package app.res;

import com.ralretro.app.R;

/**
 * Animation ids of the system-camera screen's closing transition.
 */
public final class AnimRes {

    public static final int enter_from_top = R.anim.enter_from_top;

    public static final int out_to_bottom = R.anim.out_to_bottom;
}
