package app.res;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.tencent.mobilebase.mediaselect.media.ui.activity.DVMediaSelectActivity;

import app.media.config.ImagePickerConfig;
import app.media.config.MediaSelectConfig;
import app.media.loader.ImageLoader;
import app.media.loader.ImageLoaderHolder;
import d.n.g.b.b.callback.OnMediaSelectListener;

/**
 * Entry of the media picker: keeps the running picker's config, the system camera's config and the
 * caller's image loader (kept here, never in an Intent: a loader may hold an Activity).
 */
public class MediaSelector {

    public static final MediaSelector instance = new MediaSelector();

    public MediaSelectConfig config;

    public ImagePickerConfig pickerConfig;

    public ImageLoader imageLoader;

    public static MediaSelector getInstance() {
        return instance;
    }

    public static MediaSelectConfig.MediaSelectConfigBuilder newBuilder() {
        return new MediaSelectConfig.MediaSelectConfigBuilder();
    }

    /**
     * Opens the picker for a result: RESULT_OK with the "result" extra, the chosen paths as an
     * ArrayList of String; the listener gets the same list.
     */
    public static void start(Context ctx, MediaSelectConfig config, OnMediaSelectListener listener, int requestCode) {
        instance.config = config;
        ImageLoaderHolder.setEngine(listener);
        ((Activity) ctx).startActivityForResult(new Intent(ctx, DVMediaSelectActivity.class), requestCode);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public MediaSelectConfig getConfig() {
        return config;
    }

    public ImagePickerConfig getPickerConfig() {
        return pickerConfig;
    }

    /**
     * Without an image loader nothing is drawn and the view keeps its own image.
     */
    public void displayImage(Context ctx, String path, ImageView imageView) {
        if (imageLoader != null) {
            imageLoader.displayImage(ctx, path, imageView);
        }
    }

    /**
     * Ends a run: both configs go, the image loader stays for the caller's next run.
     */
    public void clear() {
        config = null;
        pickerConfig = null;
    }
}
