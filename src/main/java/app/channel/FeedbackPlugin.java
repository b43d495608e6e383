/*
 * Passes feedback requests from the Dart side on the "flutter_base/feedback" channel to
 * FeedbackServiceImpl and answers each request when the service calls back. The application
 * context is stored when the engine attaches and cleared when it detaches, and handleFeedback
 * passes whatever is stored at that moment to the service.
 */
package app.channel;

import android.content.Context;
import android.text.TextUtils;

import app.feedback.FeedbackService;
import app.feedback.FeedbackServiceImpl;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FeedbackPlugin extends BasePlugin {


  public final Logger logger = LoggerFactory.getLogger("FeedBackPlugin");

  /**
   * Set in onAttachedToEngine and cleared in onDetachedFromEngine, so a call that arrives after
   * detach hands null to the feedback service.
   */
  public Context context;

  @Override
  public String getChannelName() {
    return "flutter_base/feedback";
  }

  @Override
  public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    super.onAttachedToEngine(flutterPluginBinding);
    context = flutterPluginBinding.getApplicationContext();
  }

  @Override
  public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
    super.onDetachedFromEngine(binding);
    context = null;
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    if(logger.isInfoEnabled()){
      logger.info("${} call",call.method);
    }
    // Any method name other than "feedback" gets notImplemented, which the Flutter side receives
    // as a missing-plugin error.
    switch (call.method) {
      case "feedback":
        handleFeedback(call, result);
        break;
      default:
        result.notImplemented();
        break;
    }
  }

  public final void handleFeedback(MethodCall call, MethodChannel.Result result) {
    String uid = call.argument("uid");
    // A null or empty uid is rejected with the code "illegal_arg", and no service object is
    // created.
    if (TextUtils.isEmpty(uid) || uid == null) {
      result.error("illegal_arg", "empty uid", null);
      return;
    }
    logger.debug("feedback 从 dart 层收到的 UID: {}", uid);

    // A new service instance is built for each call, and the channel reply comes from its
    // callback: success(null) on success, or an error carrying the service's own code and message.
    new FeedbackServiceImpl().submitFeedback(context, uid, new FeedbackService.FeedbackCallback() {
      @Override
      public void onSuccess() {
        logger.info("反馈成功");
        result.success(null);
      }

      @Override
      public void onFailure(String errorCode, String errorMsg) {
        logger.info("反馈失败,error code: {}, error errorMsg: {},", errorCode, errorMsg);
        result.error(errorCode, errorMsg, "sdk 回包错误");
      }
    });
  }
}
