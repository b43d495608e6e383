package app.feedback;

import android.content.Context;

import lib.app.util.LoginHelper;
import app.log.LogPaths;
import app.util.FileDeleter;

import com.tencent.aisee.AiSee;
import com.tencent.aisee.network.model.CallbackData;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends user feedback through AiSee and attaches the app log. submitFeedback checks its arguments,
 * sets the AiSee user id and asks AiSee to send feedback. AiSee's callback reaches handleCallback,
 * which moves zipAndUpload onto a worker thread. That method zips the log file, uploads the zip
 * tied to the feedback id, and posts the outcome to the main thread. All of these steps share the
 * one callback field.
 */
public class FeedbackServiceImpl implements FeedbackService {

    public Logger logger = LoggerFactory.getLogger("FeedBackImpl");

    public FeedbackCallback callback;

    @Override
    public void submitFeedback(final Context context, String uid, FeedbackCallback callback) {
        // Stored before validation, so every call replaces the callback that any pending upload
        // will report to, even a call that then fails the check.
        this.callback = callback;
        // 参数合法性校验
        if (!isValidArgs(context, uid, callback)) {
            if (callback != null) {
                callback.onFailure("-111111111", "传入Native参数错误");
            }
            return;
        }
        // 参数赋值
        logger.info("AiSee 反馈, UID: {}", uid);
        AiSee.setUserId(uid);
        AiSee.getInstance().sendFeedback(context, postData -> handleCallback(context, postData));
    }

    public final boolean isAnyEmpty(String fileDir, String parentDir) {
        return fileDir.isEmpty() || parentDir.isEmpty();
    }

    /**
     * True only when context, uid and callback are all non-null and uid is not empty.
     */
    public boolean isValidArgs(Context context, String uid, FeedbackCallback callback) {
        return context != null
                && uid != null
                && !uid.isEmpty()
                && callback != null;
    }

    public final void zipAndUpload(final Context context, final CallbackData postData) {
        String fileDir = LogPaths.logFilePath(context);
        String parentDir = LogPaths.logDirPath(context);
        // This failure is reported directly on the current thread. The later outcomes are posted
        // to the main thread instead.
        if (isAnyEmpty(fileDir, parentDir)) {
            logger.warn("日志存放位置为空." +
                    "fileDir: {}, parentDir: {}", fileDir, parentDir);
            callback.onFailure("-111111112", "日志路径错误.");
            return;
        }
        // The parts are joined with no separator, so parentDir must end with one. For example,
        // "/logs/" and 123 give "/logs/123_aisee.zip".
        String zipPath = parentDir + System.currentTimeMillis() + "_aisee.zip";
        logger.info("反馈日志位置在: {},压缩后文件为: {}, 内容是: {}",
                fileDir, zipPath, postData.toString());
        try {
            // A false result is turned into an IOException so it takes the same failure path as a
            // thrown one.
            if (!FileDeleter.zip(new File(fileDir), new File(zipPath))) {
                throw new IOException("cannot zip " + fileDir);
            }
            // The upload is linked to the feedback record through the id AiSee returned in
            // postData.
            AiSee.uploadAttach(context, zipPath, postData.getId());
            LoginHelper.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            logger.error("文件压缩异常:", e);
            LoginHelper.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure("-111111113", "文件压缩异常");
                }
            });
        }
    }

    public final void handleCallback(final Context context, final CallbackData postData) {
        logger.debug("收到 AiSee 的回调");
        // The zip and upload run off the thread that delivered AiSee's callback.
        LoginHelper.runOnWorker(new Runnable() {
            @Override
            public void run() {
                zipAndUpload(context, postData);
            }
        });
    }
}
