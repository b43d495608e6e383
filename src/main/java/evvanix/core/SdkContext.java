package evvanix.core;

import android.content.Context;

import app.net.error.ServerException;

public class SdkContext {

    public static Context context = null;

    public static Context getContext() {
        return context;
    }

    public static void initContext(Context log) throws ServerException {
        if (log == null) {
            throw new ServerException(7001, "INIT_ERROR_CONTEXT_NULL");
        }
        context = log.getApplicationContext();
    }
}
