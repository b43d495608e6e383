package lib.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Runs work on the main thread (replies to Dart, SDK calls) or on one worker thread, which has a
 * Looper so the work may show a Toast.
 */
public class LoginHelper {

    public static Context context;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static volatile Handler workerHandler;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void post(Runnable r) {
        mainHandler.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        mainHandler.postDelayed(r, delayMillis);
    }

    /**
     * Runs at once when already on the main thread.
     */
    public static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    public static void runOnWorker(Runnable r) {
        if (workerHandler == null) {
            synchronized (LoginHelper.class) {
                if (workerHandler == null) {
                    HandlerThread thread = new HandlerThread("LoginHelper-worker");
                    thread.start();
                    workerHandler = new Handler(thread.getLooper());
                }
            }
        }
        workerHandler.post(r);
    }

    /**
     * Runs the data task on the main thread; a task that throws is reported to the callback.
     */
    public static void dispatch(final DispatchCallback callback, final Runnable task) {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    callback.onLoginFail(-1, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    public interface DispatchCallback {
        default void onLoginFail(int errorCode, String reason) {
        }

        default void onLoginOk(JSONObject jsonObject) {
        }
    }
}
