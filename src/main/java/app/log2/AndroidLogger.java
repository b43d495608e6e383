package app.log2;

import android.util.Log;

/**
 * Default SdkLogger that forwards each level straight to android.util.Log. errorWithThrowable passes
 * the throwable on so its stack trace is logged too.
 */
public class AndroidLogger implements SdkLogger {
    @Override
    public void verbose(String tag, String content) {
        Log.v(tag, content);
    }
    @Override
    public void errorWithThrowable(String tag, String content, Throwable t) {
        Log.e(tag, content, t);
    }
    @Override
    public void debug(String tag, String content) {
        Log.d(tag, content);
    }

    @Override
    public void info(String tag, String content) {
        Log.i(tag, content);
    }

    @Override
    public void warn(String tag, String content) {
        Log.w(tag, content);
    }

    @Override
    public void error(String tag, String content) {
        Log.e(tag, content);
    }
}
