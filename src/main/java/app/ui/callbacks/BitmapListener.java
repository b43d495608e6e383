/*
 * Callback that receives a bitmap, optionally with its file path.
 */
package app.ui.callbacks;

import android.graphics.Bitmap;

public interface BitmapListener {
    public void onBitmap(Bitmap aBitmap) ;
    public void onNamedBitmap(String filePath, Bitmap aBitmap);
}
