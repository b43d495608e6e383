package com.tencent.aisee;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.feedback.AiSeeInitializer;

import com.tencent.aisee.global.AiseConfig;
import com.tencent.aisee.proguard.ApiClient;
import com.tencent.base.Global;

import java.lang.reflect.Field;
import java.security.KeyPair;
import java.util.function.BooleanSupplier;

import lib.app.util.LoginHelper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.FeedbackApiServer;

/**
 * The feedback SDK started as the app starts it (AiSeeInitializer), against the stand-in API
 * server: the API and H5 hosts point at it and the SDK encrypts with its key. As a rule: started
 * before each test, the server stopped after it.
 */
public class AiSeeStart extends ExternalResource {
    public static KeyPair keys;

    public FeedbackApiServer server;

    @Override
    public void before() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Global.init(app, null, null);
        online(true);
        if (keys == null) {
            keys = FeedbackApiServer.newKeys();
        }
        server = new FeedbackApiServer(keys).start();
        System.setProperty(ApiClient.API_PROPERTY, server.url());
        System.setProperty(AiSee.H5_PROPERTY, server.url() + "/h5");
        // the SDK's statics outlive a test in this sandbox: start it as a new process would
        ApiClient.instance = null;
        AiseConfig.instance = null;
        // a new LocalBroadcastManager: the sandbox's one holds an earlier test's application
        Field manager = LocalBroadcastManager.class.getDeclaredField("mInstance");
        manager.setAccessible(true);
        manager.set(null, null);
        AiSee.instance = null;
        AiSee.initialized = false;
        LoginHelper.workerHandler = null;
        AiSeeInitializer.init(app);
        AiSee.setPublicKey(server.publicKey());
    }

    @Override
    public void after() {
        server.stop();
        System.clearProperty(ApiClient.API_PROPERTY);
        System.clearProperty(AiSee.H5_PROPERTY);
    }

    public static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main looper until done holds (answers arrive on it from the network threads). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
