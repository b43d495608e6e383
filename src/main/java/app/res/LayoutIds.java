package app.res;

import com.ralretro.app.R;

/**
 * Layout ids of the media picker's screens and cells.
 */
public final class LayoutIds {

    public static final int activity_dv_media_select = R.layout.activity_dv_media_select;

    public static final int activity_dv_easy_video_play = R.layout.activity_dv_easy_video_play;

    public static final int fragment_dv_media_list = R.layout.fragment_dv_media_list;

    public static final int fragment_dv_watch_media = R.layout.fragment_dv_watch_media;

    public static final int fragment_dv_gv_item_watch_media = R.layout.fragment_dv_gv_item_watch_media;

    public static final int item_dv_rv_first_take_photo = R.layout.item_dv_rv_first_take_photo;

    public static final int item_dv_rv_media_list = R.layout.item_dv_rv_media_list;
}
