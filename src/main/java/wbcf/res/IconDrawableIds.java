/*
 * Exposes mipmap image IDs from wbcf.core.R, read once when the class initializes, for calls such
 * as ImageView.setImageResource. The fields fall into pairs, a run of numbered frames and single
 * icons, but each is an independent int with no link to the others at runtime.
 */
package wbcf.res;

import wbcf.core.R;

/**
 * mipmap图片资源ID在此列出
 */
public final class IconDrawableIds {

    /**
     * StringIds has a field with this same name that holds a string ID; only the class qualifier
     * tells them apart, so static imports of both make an unqualified use ambiguous.
     */
    public static int wbcf_verify_success = R.mipmap.wbcf_verify_success;
    public static int wbcf_verify_fail = R.mipmap.wbcf_verify_fail;

    public static int wbcf_ready_read = R.mipmap.wbcf_ready_read;
    public static int wbcf_ready_read_changed = R.mipmap.wbcf_ready_read_changed;

    public static int wbcf_back = R.mipmap.wbcf_back;
    public static int wbcf_change_camera_facing = R.mipmap.wbcf_change_camera_facing;

    public static int wbcf_protocol_checked = R.mipmap.wbcf_protocol_checked;
    public static int wbcf_protocol_uncheck = R.mipmap.wbcf_protocol_uncheck;
    public static int wbcf_protocal_white = R.mipmap.wbcf_protocal_white;
    public static int wbcf_protocal_black = R.mipmap.wbcf_protocal_black;

    /**
     * The nine frames 0000 to 0008 get their ID values from the resource build, which does not
     * guarantee consecutive integers, so select each frame by its field rather than by adding an
     * offset to wbcf_reading_num_0000.
     */
    public static int wbcf_reading_num_0000 = R.mipmap.wbcf_reading_num_0000;
    public static int wbcf_reading_num_0001 = R.mipmap.wbcf_reading_num_0001;
    public static int wbcf_reading_num_0002 = R.mipmap.wbcf_reading_num_0002;
    public static int wbcf_reading_num_0003 = R.mipmap.wbcf_reading_num_0003;
    public static int wbcf_reading_num_0004 = R.mipmap.wbcf_reading_num_0004;
    public static int wbcf_reading_num_0005 = R.mipmap.wbcf_reading_num_0005;
    public static int wbcf_reading_num_0006 = R.mipmap.wbcf_reading_num_0006;
    public static int wbcf_reading_num_0007 = R.mipmap.wbcf_reading_num_0007;
    public static int wbcf_reading_num_0008 = R.mipmap.wbcf_reading_num_0008;

    /**
     * ViewIds also has wbcf_light_icon, but that one is a view ID; the two values refer to
     * different resource types.
     */
    public static int wbcf_light_icon = R.mipmap.wbcf_light_icon;
    public static int wbcf_dot = R.mipmap.wbcf_dot;

    public static int wbcf_face_logo_loading = R.mipmap.wbcf_face_logo_loading;
}
