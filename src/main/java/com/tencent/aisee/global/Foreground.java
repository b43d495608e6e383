/*
 * Tracks whether the app is in the foreground, using the resume and pause callbacks of every
 * activity, and tells registered listeners when that state changes. init creates the single
 * instance, takes the starting state from this process's importance, and registers it for
 * lifecycle callbacks. A resume sets the state to foreground at once. A pause instead schedules a
 * check 500 ms later on the main thread, and that check only reports background if no resume
 * arrived in the meantime, so moving from one activity to the next does not fire a background
 * event and then a foreground event. Listeners are kept in a copy-on-write list, so a listener can
 * add or remove listeners during a notification, and an exception thrown by one listener is logged
 * without stopping the others.
 */
package com.tencent.aisee.global;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Foreground implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = Foreground.class.getSimpleName();
    /**
     * Null until init runs; the get() overload without arguments never creates it.
     */
    public static Foreground instance;

    public boolean inForeground = false;
    /**
     * Set by every pause and cleared by every resume; the delayed check reads it to see whether a
     * resume came after the last pause.
     */
    public boolean paused = false;
    /**
     * Uses the main looper, so the delayed check runs on the same thread that delivers the
     * activity callbacks.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The most recently scheduled check, kept so that a later resume or pause can cancel it.
     */
    public Runnable backgroundCheckRunnable;

    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * Only logs when no instance exists yet, then returns null.
     */
    public static Foreground get() {

        if (instance == null) {
            Log.e(TAG, "Foreground instance is null,Shake is disable");
        }

        return instance;
    }

    public static Foreground get(Application application) {
        if (instance == null) {
            init(application);
        }
        return instance;
    }

    /**
     * Creates the instance only if the application context is an Application; otherwise it returns
     * null until init is called some other way.
     */
    public static Foreground get(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            if (appContext instanceof Application) {
                init((Application) appContext);
            }
        }
        return instance;
    }

    public static Foreground init(Application application) {
        if (instance == null) {
            instance = new Foreground();

            // getMyMemoryState fills in this object's importance. Both foreground and visible
            // importance count as foreground. Below API 16, or if a NullPointerException is
            // caught, inForeground stays false.
            ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
            if (Build.VERSION.SDK_INT >= 16) {
                try {
                    ActivityManager.getMyMemoryState(appProcessInfo);
                    instance.inForeground = (appProcessInfo.importance ==
                            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) || (appProcessInfo.importance ==
                            ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
                } catch (NullPointerException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
            // Registration happens only on the first init, so the callbacks are never registered
            // twice.
            application.registerActivityLifecycleCallbacks(instance);

        }

        return instance;
    }

    public boolean isForeground() {
        return inForeground;
    }

    public boolean isBackground() {
        return !inForeground;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {

        paused = false;
        // Coming back from the background, wasBackground is true and each listener gets exactly
        // one onBecameForeground. A resume while already in the foreground only logs.
        boolean wasBackground = !inForeground;
        inForeground = true;

        // Cancels any check still pending, so a pause followed by a resume within 500 ms never
        // reaches the background logic.
        if (backgroundCheckRunnable != null) {
            handler.removeCallbacks(backgroundCheckRunnable);
        }

        if (wasBackground) {
            Log.d(TAG, "went foreground");
            for (Listener l : listeners) {
                try {
                    l.onBecameForeground();
                } catch (Exception e) {
                    Log.e(TAG, "Listener threw exception");
                }
            }
        } else {
            Log.d(TAG, "still foreground");
        }
    }


    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        // Drops the earlier pending check, so only one check is ever queued at a time.
        if (backgroundCheckRunnable != null) {
            handler.removeCallbacks(backgroundCheckRunnable);
        }

        // Only report background if no activity resumed within the delay
        handler.postDelayed(backgroundCheckRunnable = new Runnable() {
            @Override
            public void run() {
                if (inForeground && paused) {
                    inForeground = false;
                    Log.d(TAG, "went background");
                    for (Listener l : listeners) {
                        try {
                            l.onBecameBackground();
                        } catch (Exception e) {
                            Log.e(TAG, "Listener threw exception!");
                        }
                    }
                } else {
                    Log.d(TAG, "still background");
                }
            }
        }, 500);
    }


    /**
     * Left empty on purpose: only resume and pause drive the state.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }


    @Override
    public void onActivityStarted(Activity activity) {


    }

    @Override
    public void onActivityStopped(Activity activity) {


    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {


    }


    @Override
    public void onActivityDestroyed(Activity activity) {


    }

}
