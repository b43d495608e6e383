/*
 * Creates a FlutterEngine and stores it in FlutterEngineCache under "engine_id", the key
 * MainActivity's constructor requires, so it must run before that activity is created.
 */
package app.engine;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public final class EngineCacheWarmer {

    public final void cacheEngine(Context context) {
        FlutterEngine flutterEngine = new FlutterEngine(context);
        FlutterEngineCache cache = FlutterEngineCache.getInstance();
        cache.put("engine_id", flutterEngine);
    }
}
