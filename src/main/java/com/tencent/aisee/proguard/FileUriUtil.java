package com.tencent.aisee.proguard;

import android.app.Activity;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUriUtil {

    /** A content Uri of the app's file provider for the file. */
    public static Uri getFileUri(Activity activity, File file) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".file_provider", file);
    }
}
