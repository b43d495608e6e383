package app.media.util;

import android.webkit.MimeTypeMap;

/**
 * Tells a media file's kind from its extension.
 */
public class MediaTypeUtil {

    public static boolean isVideo(String path) {
        int dot = path.lastIndexOf('.');
        String mimeType = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase());
        return mimeType != null && mimeType.startsWith("video/");
    }
}
