/*
 * Declares asynchronous feedback submission for a user, with a success or failure callback.
 */
package app.feedback;

import android.content.Context;

public interface FeedbackService {

    void submitFeedback(Context context, String uid, FeedbackCallback callback);

    interface FeedbackCallback {
        void onSuccess();

        void onFailure(String errorCode, String errorMsg);
    }
}
