package com.tencent.aisee.global;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.tencent.aisee.proguard.BitmapUtils;

/**
 * Takes one picture of the screen with the MediaProjection the user allowed (the result of the
 * screen-capture request) and saves it as a PNG; the path (null when saving failed) comes back on
 * the main thread.
 */
public class ScreenCapturer {
    public Context context;
    public int resultCode;
    public Intent data;

    public interface ScreenCaptureCallback {
        void onFinish(String path);
    }

    public ScreenCapturer(Context context, int resultCode, Intent data) {
        this.context = context;
        this.resultCode = resultCode;
        this.data = data;
    }

    public void capture(final ScreenCaptureCallback callback) {
        MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        final MediaProjection projection = manager.getMediaProjection(resultCode, data);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final int width = metrics.widthPixels;
        final int height = metrics.heightPixels;
        final ImageReader reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
        Handler main = new Handler(Looper.getMainLooper());
        final VirtualDisplay display = projection.createVirtualDisplay("aisee-capture", width, height,
                metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, main);
        reader.setOnImageAvailableListener(r -> {
            Image image = r.acquireLatestImage();
            if (image == null) {
                return;
            }
            Image.Plane plane = image.getPlanes()[0];
            int rowWidth = plane.getRowStride() / plane.getPixelStride();
            Bitmap bitmap = Bitmap.createBitmap(rowWidth, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(plane.getBuffer());
            image.close();
            r.setOnImageAvailableListener(null, null);
            display.release();
            projection.stop();
            reader.close();
            callback.onFinish(BitmapUtils.saveBitmapAsPng(Bitmap.createBitmap(bitmap, 0, 0, width, height), context));
        }, main);
    }
}
