package app.media.loader;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Contract for loading the image at a URL into an ImageView; it is Serializable so implementations
 * can be serialized.
 */
public interface ImageLoader extends Serializable {

    void displayImage(Context ctx, String url, ImageView imageView);
}
