package com.tencent.aisee.proguard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/** The system pickers and player the SDK's screens hand over to; picks answer request 9. */
public class FileChooserHelper {
    public static final int REQUEST_CHOOSE_FILE = 9;

    public static void playVideo(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUriUtil.getFileUri(activity, new File(path)), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    public static void launchImagePicker(Context context) {
        choose(context, "image/*");
    }

    public static void launchFileChooser(Context context) {
        choose(context, "*/*");
    }

    public static void choose(Context context, String type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type);
        ((Activity) context).startActivityForResult(Intent.createChooser(intent, null), REQUEST_CHOOSE_FILE);
    }
}
