/*
 * Eleven named int constants with consecutive values 2131558437 through 2131558447, one per field
 * in name order; as static final literals they are copied into any class compiled against them.
 */
package app.res;

public final class IconRes {

    public static final int icon_dv_album = 2131558437;

    public static final int icon_dv_arrow_left_white_back = 2131558438;

    public static final int icon_dv_camera = 2131558439;

    public static final int icon_dv_checked = 2131558440;

    public static final int icon_dv_default_image = 2131558441;

    public static final int icon_dv_folder = 2131558442;

    public static final int icon_dv_folder_selected = 2131558443;

    public static final int icon_dv_switch_camera = 2131558444;

    public static final int icon_dv_take_photo = 2131558445;

    public static final int icon_dv_unchecked = 2131558446;

    public static final int icon_dv_video_play = 2131558447;
}
