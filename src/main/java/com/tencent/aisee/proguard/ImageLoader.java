package com.tencent.aisee.proguard;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/** Shows the form's media cells through Glide. */
public class ImageLoader {

    public static void loadImage(Context context, File file, ImageView view) {
        Glide.with(context).load(file).into(view);
    }

    public static void loadImage(Context context, int resId, ImageView view) {
        Glide.with(context).load(resId).into(view);
    }
}
