package app.channel;

import static app.channel.DartSide.args;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.InetAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWifiInfo;

import app.config.AppConfig;
import app.storage.Storage;
import io.flutter.embedding.engine.dart.DartExecutor.Reply;

/** flutter_base/app_config as Dart calls it: app and device facts, the test environment, the IMEI, the settings page. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigPluginTest {
    static final String CHANNEL = "flutter_base/app_config";
    Application app;
    Activity activity;
    DartSide dart;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Storage.init(app);
        AppConfig.channelId = "";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dart = new DartSide(new AppConfigPlugin());
        dart.engine.getPlugins().attachToActivity(activity);
    }

    Object value(String method) throws Exception {
        return dart.call(CHANNEL, method, null).value;
    }

    @Test
    public void appAndDeviceFacts() throws Exception {
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");

        assertEquals(1, value("getVersionCode"));
        assertEquals("1.0.0", value("getVersionName"));
        assertEquals(1001, value("getChannelId"));
        assertEquals("Dalvik/2.1.0 (Linux; U; Android 15)", value("getUserAgent"));
        assertEquals("192.168.1.23", value("getIPAddr"));
        assertEquals("a1b2c3d4", value("getAndroidId"));
    }

    /** G-CFG1: a channel that is no number answered nothing (the exception left the call). */
    @Test
    public void aChannelThatIsNoNumberAnswersZero() throws Exception {
        AppConfig.channelId = "beta";
        assertEquals(0, value("getChannelId"));
    }

    /** currentEnv answers what switchEnv has set. */
    @Test
    public void switchEnvIsWhatCurrentEnvAnswers() throws Exception {
        assertEquals(false, value("currentEnv"));
        assertEquals("success null", dart.call(CHANNEL, "switchEnv", args("isTestEnv", true)).toString());
        assertEquals(true, value("currentEnv"));

        assertEquals("-1001", dart.call(CHANNEL, "switchEnv", args()).code);
    }

    /** Dart asks for the IMEI; the user answers the permission dialog. */
    Reply imeiAnswered(boolean granted) throws Exception {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("861234567890123");
        Reply reply = dart.send(CHANNEL, "getImei", null);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        }
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.READ_PHONE_STATE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
        return DartSide.answer(reply);
    }

    @Test
    public void getImeiAsksForThePhonePermission() throws Exception {
        assertEquals("", imeiAnswered(false).value);
        assertEquals("861234567890123", imeiAnswered(true).value);
    }

    /** The settings page opens and Dart is answered. */
    @Test
    public void goAppSettingOpensTheNotificationSettingsAndAnswers() throws Exception {
        assertEquals("success null", dart.call(CHANNEL, "goAppSetting", null).toString());
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }
}
