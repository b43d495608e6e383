package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.ComponentLocator;
import app.module.ModuleRegistry;
import io.flutter.embedding.engine.dart.DartExecutor.Reply;

/** flutter_base/lbs_plugin as Dart calls it: the device's next fix comes back as lng/lat. */
@RunWith(RobolectricTestRunner.class)
public class LbsPluginTest {
    static final String CHANNEL = "flutter_base/lbs_plugin";
    Application app;
    DartSide dart;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ComponentLocator.instances.clear();
        ModuleRegistry.initModules(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        dart = new DartSide(new LbsPlugin());
        dart.engine.getPlugins().attachToActivity(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void theNextFixComesBackAsLngLat() throws Exception {
        Reply reply = dart.send(CHANNEL, "requestLocation", "5000");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(reply.done);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(113.93);
        fix.setLatitude(22.54);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        Map<?, ?> answer = (Map<?, ?>) DartSide.answer(reply).value;
        assertEquals(113.93, answer.get("lng"));
        assertEquals(22.54, answer.get("lat"));
    }

    /** No fix within the timeout: -102; no activity (here after a detach, which did not clear it): -101. */
    @Test
    public void noFixInTimeAndNoActivity() throws Exception {
        Reply reply = dart.send(CHANNEL, "requestLocation", "5000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals("-102", reply.code);

        dart.engine.getPlugins().detachFromActivity();
        assertEquals("-101", dart.call(CHANNEL, "requestLocation", "5000").code);
    }
}
