/*
 * Describes one selectable media file (path, size, thumbnail path and duration), built through two
 * factories and compared by path.
 */
package app.media.model;

import java.io.Serializable;

public class MediaItem implements Serializable {
    public String path;
    public long size;
    public String thumbPath;
    public int duration;

    public static MediaItem fromPath(String path, long size, String mimeType) {
        MediaItem item = new MediaItem();
        item.path = path;
        // With no separate thumbnail, the file itself serves as its thumbnail, and duration stays
        // 0.
        item.thumbPath = path;
        item.size = size;
        return item;
    }

    public static MediaItem fromDetails(String path, String thumbnailPath, int mediaDuration, long size, String mimeType) {
        MediaItem item = new MediaItem();
        item.path = path;
        item.thumbPath = thumbnailPath;
        item.duration = mediaDuration;
        item.size = size;
        return item;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MediaItem) {
            MediaItem other = (MediaItem) obj;
            // Two items with the same path are equal regardless of size or thumbnail. Otherwise
            // equality falls back to identity through Object.equals.
            if (this.path.equals(other.path)) {
                return true;
            }
        }
        return super.equals(obj);
    }
}
