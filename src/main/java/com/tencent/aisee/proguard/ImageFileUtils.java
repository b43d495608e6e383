package com.tencent.aisee.proguard;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import app.log.LogPaths;
import app.util.FileUtils;

import com.tencent.aisee.AiSee;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Where the SDK keeps pictures and finds logs, and local paths of picked Uris. */
public class ImageFileUtils {

    /** The folder of annotated and compressed pictures (in the app's files). */
    public static String getImageDir() {
        return new File(AiSee.getContext().getFilesDir(), "aisee").getPath();
    }

    /** The app's log folder. */
    public static String getLogDir(Context context) {
        return LogPaths.logFilePath(context);
    }

    /**
     * A file Uri's path; other Uris are copied into the cache under their display name first.
     * Null when the content can't be read.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = "aisee_" + System.currentTimeMillis();
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            int column = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            if (column >= 0 && cursor.moveToFirst()) {
                name = cursor.getString(column);
            }
            cursor.close();
        }
        // only the name's last part, so the copy stays in the cache folder
        File file = new File(context.getCacheDir(), new File(name).getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        } finally {
            FileUtils.closeQuietly(in);
            FileUtils.closeQuietly(out);
        }
    }
}
