package app.res;

import com.ralretro.app.R;

/**
 * String ids of the media picker and the system-camera screen.
 */
public final class StringRes {

    public static final int permission_denied_tip = R.string.permission_denied_tip;

    public static final int open_camera_failure = R.string.open_camera_failure;
}
