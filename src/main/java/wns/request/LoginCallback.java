/*
 * Receives the result of a request: an error with a message, a success with a result object, or a
 * key.
 */
package wns.request;

import android.os.Bundle;

public interface LoginCallback {
    void onError(long uin, int error, String msg, Bundle bundle);

    void onSuccess(long uin, int error, Object result, boolean isAutoLogin, Bundle bundle);
    
    void onKey(long uin, boolean isAutoLogin, byte[] dhKey);
}
