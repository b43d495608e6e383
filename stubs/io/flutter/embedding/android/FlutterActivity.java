// Stand-in for the Flutter embedding's FlutterActivity (nothing is drawn): on create it takes its
// engine (provideFlutterEngine, else a new one) and attaches itself to it; on destroy it detaches.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    public FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = provideFlutterEngine(this);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
        }
        flutterEngine.getPlugins().attachToActivity(this);
    }

    @Override
    protected void onDestroy() {
        flutterEngine.getPlugins().detachFromActivity();
        super.onDestroy();
    }

    public String getCachedEngineId() {
        return null;
    }

    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }
}
