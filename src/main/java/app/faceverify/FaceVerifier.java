/*
 * Contract for starting a face verification whose outcome arrives later as one success or failure
 * callback.
 */
package app.faceverify;

import android.content.Context;

/**
 * <p>
 * Description:活体检测逻辑接口
 */
public interface FaceVerifier {

    interface VerifyCallback {
        void onSuccess();

        void onFailure(String errorCode, String errorMessage);
    }

    void verify(Context context, FaceVerifyConfig config, VerifyCallback callback);
}
