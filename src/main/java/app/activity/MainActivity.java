/*
 * Hosts the Flutter UI on one shared, pre-created engine rather than one built by the activity
 * itself. The constructor takes the engine that EngineCacheWarmer stored under "engine_id",
 * provideFlutterEngine hands that engine to the embedding, and onCreate registers the app's
 * channel plugins on it. The status bar gets a transparent background at creation and is switched
 * to dark icons on each resume from API 23 up.
 */
package app.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.channel.AccountPlugin;
import app.channel.AppConfigPlugin;
import app.channel.CrashReportPlugin;
import app.channel.FaceVerifyPlugin;
import app.channel.FeedbackPlugin;
import app.channel.LbsPlugin;
import app.channel.LogPlugin;
import app.channel.MidasPlugin;
import app.channel.ReportPlugin;
import app.channel.TrpcPlugin;
import app.im.channel.IMMethodChannel;
import app.im.channel.IMSharedPlugin;
import app.util.IntentUtils;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

import java.util.Objects;

public class MainActivity extends FlutterActivity {

    /**
     * Set once in the constructor and then shared by provideFlutterEngine and onCreate, so it is
     * non-null for the activity's whole life.
     */
    public final FlutterEngine engine;

    public MainActivity() {
        FlutterEngine engine =
                FlutterEngineCache.getInstance().get("engine_id");
        // Throws NullPointerException when nothing is cached under "engine_id", so
        // EngineCacheWarmer.cacheEngine must run before Android instantiates this activity.
        Objects.requireNonNull(engine);
        this.engine = engine;
    }

    public final FlutterEngine getEngine() {
        return engine;
    }

    // Sets or clears the flag that draws dark icons on the status bar.
    public final void setLightStatusBar(Window window, boolean dark) {
        View decorView = window.getDecorView();
        // The current flags are edited in place so that the other UI bits survive: with dark true
        // the light-status-bar bit is OR-ed in, and with false only that bit is masked out.
        int ui = decorView.getSystemUiVisibility();
        if (dark) {
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(ui);
    }

    @Override
    public String getCachedEngineId() {
        // A non-null id makes the embedding look that id up in FlutterEngineCache instead of
        // calling provideFlutterEngine.
        return IntentUtils.getStringExtra(getIntent(), "cached_engine_id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window =  this.getWindow();
        // Only the background colour changes here; the icon colour is applied later, in
        // onPostResume.
        window.setStatusBarColor(Color.TRANSPARENT);
        // Plugins are added after super.onCreate, on the shared engine; the registry attaches each
        // one as it is added and skips any plugin whose class is already registered, so
        // re-creating the activity does not register duplicates.
        this.engine.getPlugins().add(new AccountPlugin());
        this.engine.getPlugins().add(new FaceVerifyPlugin());
        this.engine.getPlugins().add(new FeedbackPlugin());
        this.engine.getPlugins().add(new MidasPlugin());
        this.engine.getPlugins().add(new TrpcPlugin());
        this.engine.getPlugins().add(new LogPlugin());
        this.engine.getPlugins().add(new IMMethodChannel());
        // IMSharedPlugin is registered as its single shared INSTANCE, not as a new object.
        this.engine.getPlugins().add(IMSharedPlugin.INSTANCE);
        this.engine.getPlugins().add(new LbsPlugin());
        this.engine.getPlugins().add(new ReportPlugin());
        this.engine.getPlugins().add(new CrashReportPlugin());
        this.engine.getPlugins().add(new AppConfigPlugin());
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
         // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep the
         // default icon colour; the flag is re-applied on every resume.
         if (Build.VERSION.SDK_INT >= 23) {
                Window window = this.getWindow();
                setLightStatusBar(window, true);
            }
        }

    @Override
    public FlutterEngine provideFlutterEngine(Context context) {
        // Returns the same cached engine on every call.
        return this.engine;
    }
}
