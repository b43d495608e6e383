package com.tencent.aisee.proguard;

import android.content.Context;

import app.logging.impl.MobileLogger;
import app.shell.net.NetworkUtil;

import com.tencent.aisee.network.request.FeedbackRequestBody;
import com.tencent.aisee.network.response.ResponseParser;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Sends what the SDK sends outside the form: a feedback cached while offline, and the page's
 * custom properties for a feedback id.
 */
public class FeedbackUploader {

    /**
     * Sends the cached feedback when the network is up; once the server took it, the cache file
     * (cache_feedback.txt) is removed, so it goes only once.
     */
    public static void uploadCacheFeedback(final Context context, FeedbackRequestBody body) {
        if (body == null || !NetworkUtil.isNetworkAvailable()) {
            return;
        }
        ApiClient.getInstance().sendFeedback(context, body, new LoggingObserver() {
            @Override
            public void onNext(ResponseBody result) {
                if (ResponseParser.isSuccess(read(result))) {
                    context.deleteFile("cache_feedback.txt");
                }
            }
        });
    }

    public static void uploadFeedback(String fid, Map<String, String> params) {
        ApiClient.getInstance().sendCustomData(fid, params, new LoggingObserver());
    }

    /** Logs the answer. */
    public static class LoggingObserver extends RequestObserver<ResponseBody> {
        @Override
        public void onStart(Disposable disposable) {
        }

        @Override
        public void onNext(ResponseBody result) {
            MobileLogger.debugTag("AiSee", "answer: " + read(result));
        }

        @Override
        public void onFinish() {
        }

        public static String read(ResponseBody result) {
            try {
                return result == null ? "" : result.string();
            } catch (IOException e) {
                return "";
            }
        }
    }
}
