// Stand-in for PhotoView's photo-tap listener (com.github.chrisbanes:PhotoView, not served by the registry).
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    /** x and y are the tap's place on the drawable, 0..1 from its left and top. */
    void onPhotoTap(ImageView view, float x, float y);
}
