/*
 * Forwards exceptions that Dart code caught to the crash-report SDK. Only postCatchedException is
 * handled: it reads the message, the detail and an extra data map from the call and reports them
 * under the name "FlutterException".
 */
package app.channel;

import com.tencent.bugly.crashreport.CrashReport;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CrashReportPlugin extends BasePlugin {
    public final Logger logger = LoggerFactory.getLogger("CrashReportPlugin");

    @Override
    public String getChannelName() {
        return "flutter/crash";
    }

    public final void postException(MethodCall call, Result result) {
        String message = (String) call.argument("crash_message");
        String detailMessage = (String) call.argument("crash_detail");
        Map extraInfos = (Map) call.argument("crash_data");
        if (logger.isDebugEnabled()) {
            logger.debug("postException, message " + message + ", detail " + detailMessage);
        }

        // The arguments are passed on as read, with no null checks, so any of them is null when
        // Dart left out its key.
        CrashReport.postException(8, "FlutterException", message, detailMessage, extraInfos);
        // Success is sent as soon as postException returns.
        result.success((Object) null);
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        if (logger.isInfoEnabled()) {
            logger.info(call.method + " call");
        }

        if ("postCatchedException".equals(call.method)) {
            this.postException(call, result);
        } else {
            result.notImplemented();
        }
    }

}
