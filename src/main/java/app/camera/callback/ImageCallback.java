/*
 * Contract for handing over or saving a bitmap, hit-testing a point, and selecting or removing
 * positions.
 */
package app.camera.callback;

import android.graphics.Bitmap;

public interface ImageCallback {

    void onBitmapReady(Bitmap bitmap, boolean cancel);

    void saveBitmap(Bitmap bitmap, String outputFile);

    boolean isInside(float x, float y);

    void selectItem(final int position);

    void removeItem(final int position);


}
