package app.media.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import app.media.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Reads the device's photos or videos from MediaStore, newest first, on a worker thread and hands
 * them, grouped by folder path, to the callback on the main thread. Sizes are in KB, as the
 * picker's maxFileSize is.
 */
public class MediaLoader {

    public interface LoadCallback {
        void onLoaded(LinkedHashMap<String, ArrayList<MediaItem>> data);
    }

    public static void loadPhotos(FragmentActivity activity, LoadCallback callback) {
        load(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, callback);
    }

    /**
     * With videos disabled the callback gets no folders.
     */
    public static void loadVideos(FragmentActivity activity, boolean videoEnabled, LoadCallback callback) {
        load(activity, videoEnabled ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : null, callback);
    }

    /** A duration in milliseconds as "mm:ss". */
    public static String formatDuration(int duration) {
        int seconds = duration / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    static void load(final FragmentActivity activity, final Uri uri, final LoadCallback callback) {
        final ContentResolver resolver = activity.getContentResolver();
        new Thread(() -> {
            LinkedHashMap<String, ArrayList<MediaItem>> folders = new LinkedHashMap<>();
            boolean video = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.equals(uri);
            String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE, MediaStore.Video.VideoColumns.DURATION};
            Cursor cursor = uri == null ? null : resolver.query(uri, video ? columns : Arrays.copyOf(columns, 3),
                    null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        long size = cursor.getLong(1) / 1024;
                        MediaItem item = video ? MediaItem.fromDetails(path, null, cursor.getInt(3), size, cursor.getString(2))
                                : MediaItem.fromPath(path, size, cursor.getString(2));
                        String folder = new File(path).getParent();
                        if (!folders.containsKey(folder)) {
                            folders.put(folder, new ArrayList<MediaItem>());
                        }
                        folders.get(folder).add(item);
                    }
                } finally {
                    cursor.close();
                }
            }
            activity.runOnUiThread(() -> callback.onLoaded(folders));
        }).start();
    }
}
