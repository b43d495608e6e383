/*
 * Keeps one process-wide OnMediaSelectListener in a static field: setEngine replaces it and
 * clearEngine resets it to null.
 */
package app.media.loader;

import d.n.g.b.b.callback.OnMediaSelectListener;

public class ImageLoaderHolder {

    public static OnMediaSelectListener engine;

    public static void setEngine(OnMediaSelectListener engine) {
        ImageLoaderHolder.engine = engine;
    }

    /**
     * 清除已设置的引擎
     */
    public static void clearEngine() {
        if (engine != null) {
            ImageLoaderHolder.engine = null;
        }
    }
}
