/*
 * Handles the SDK's command broadcasts by comparing the intent action with four fixed strings.
 * cmd.in turns a feedback id and identity extras into a signed web address and opens it in
 * WebViewBrowser. cmd.out only logs its extras, and wty.rp.fd.in forwards log and replay paths to
 * SendFeedbackActivity. wty.fb.rtx.in passes a value to the Injector, which must be set through
 * setInjector beforehand or the value is dropped.
 */
package com.tencent.aisee.proguard;

import app.logging.impl.MobileLogger;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.aisee.AiSee;
import com.tencent.aisee.activity.SendFeedbackActivity;
import com.tencent.aisee.activity.WebViewBrowser;

/**
 * cmd接受广播处理
 */

public class CmdReceiver extends BroadcastReceiver {
    public Injector injector;

    /**
     * Callback that receives the wty_feedback_person_rtx extra; it runs synchronously inside
     * onReceive.
     */
    public interface Injector {
        void inject(String rtx);
    }


    public void setInjector(Injector injector) {
        this.injector = injector;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.tencent.aisee.cmd.in")) {
            String cmd = intent.getStringExtra("debug_id");
            String fid = intent.getStringExtra("fid");
            String sdkId = intent.getStringExtra("sdkIdentity");
            String sdkAction = intent.getStringExtra("sdkAction");
            String adminId = intent.getStringExtra("adminId");
            // fid, sdkIdentity and adminId are required and the broadcast is ignored without them.
            // debug_id may be absent, in which case it appears in the query as the text null.
            if (TextUtils.isEmpty(fid) || TextUtils.isEmpty(sdkId)
                    || TextUtils.isEmpty(adminId)) {
                MobileLogger.infoTag("AiSee", "fid or sdkid or admin is null");
                return;
            }
            if (TextUtils.isEmpty(sdkAction)) {
                sdkAction = "0";
            }
            try {
                Intent intentCb = new Intent(context, WebViewBrowser.class);
                // The receiver's Context is not an Activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                intentCb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                StringBuffer paramsSb = new StringBuffer()
                        .append("debugId=" + cmd).append("&")
                        .append("sdkAction=" + sdkAction)
                        .append("&")
                        .append("sdkIdentity=" + sdkId)
                        .append("&")
                        .append("adminId=" + adminId);
                // For fid 123 this yields the h5 address for /user-feedbacks/123 followed by
                // appId, pid, mode, serviceId and the encrypted data parameter. After those come
                // debugId, sdkAction (0 when none was sent), sdkIdentity and adminId.
                String feedDetaiUrl = Utils
                        .buildUrlWithParams(context,
                                buildFeedbackUrl(fid),
                                paramsSb.toString());
                MobileLogger.debugTag("AiSee",
                        "CmdBroadCastReceiver feedDetaiUrl"
                                + feedDetaiUrl);
                intentCb.putExtra("url", feedDetaiUrl);
                context.startActivity(intentCb);
            } catch (ActivityNotFoundException e) {
                // A missing manifest entry surfaces as an IllegalArgumentException with a
                // registration hint instead of the original exception.
                throw new IllegalArgumentException(
                        "Please register WebViewBrowser on AndroidManifest.xml");
            }
        } else if (action.equals("com.tencent.aisee.cmd.out")) {
            String cmd = intent.getStringExtra("aisee_cmd");
            String data = intent.getStringExtra("aisee_cmd_data");
            MobileLogger.debugTag("AiSee", "this is only for test");
            MobileLogger.debugTag("AiSee", "cmd:" + cmd);
            MobileLogger.debugTag("AiSee", "data:" + data);
        } else if (action.equals("com.tencent.aisee.wty.rp.fd.in")) {
            String logPath = intent
                    .getStringExtra("wty_log_path");
            String replayPath = intent
                    .getStringExtra("wty_replay_path");
            Intent intentFb = new Intent(context, SendFeedbackActivity.class);
            intentFb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Both paths are passed on unchanged, null included; this branch does no checks.
            intentFb.putExtra("wty_log_path", logPath);
            intentFb.putExtra("wty_replay_path", replayPath);
            context.startActivity(intentFb);
        } else if (action.equals("com.tencent.aisee.wty.fb.rtx.in")) {
            String rtx = intent
                    .getStringExtra("wty_feedback_person_rtx");
            if (injector != null) {
                injector.inject(rtx);
            }
        }
    }

    public String buildFeedbackUrl(String fid) {
        String feedUrlId = AiSee.h5Url("/user-feedbacks/" + fid);
        return feedUrlId;
    }

}
