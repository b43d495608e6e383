/*
 * Callbacks through which a media list or viewer reports taps and check changes, and asks whether
 * a check may change.
 */
package d.n.g.b.b.callback;

import app.media.model.MediaItem;

import java.util.ArrayList;

/**
 * 图片选择回调
 */
public interface SelectionCallback {

    void onItemClick(ArrayList<MediaItem> medias, int position);

    void onItemCheckChanged(MediaItem media, boolean isChecked);

    boolean canSelect(int position, boolean willCheck);
}
