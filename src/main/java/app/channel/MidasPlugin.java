/*
 * Lets Dart code initialise the payment SDK wrapper and start a recharge through two methods on
 * the "flutter_base/midas_recharge" channel. Each method reads its string arguments in a fixed
 * order, stops at the first empty one with code -201, copies the values into a MidasParams, and
 * calls MidasSdk with the activity held between activity attach and detach. initMidas also checks
 * the environment value (-202) and the whole parameter set (-203), then replies at once.
 * midasRecharge runs its own check (-204) and replies only from the SDK's pay result callback.
 */
package app.channel;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralretro.app.R;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import app.midas.MidasParams;
import app.midas.MidasSdk;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MidasPlugin extends BasePlugin {
  /**
   * Captured in onAttachedToActivity and cleared in onDetachedFromActivity; it is passed to
   * MidasSdk as it stands, so a call made outside that window passes null.
   */
  public Activity activity;
  public final Logger logger;

  public MidasPlugin() {
    logger = LoggerFactory.getLogger("MidasPlugin");
  }

  @NonNull
  @Override
  public String getChannelName() {
    return "flutter_base/midas_recharge";
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    // Only delegates to the base class; no state is captured at engine level.
    super.onAttachedToEngine(flutterPluginBinding);
  }

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    super.onAttachedToActivity(binding);
    logger.info("onAttachedToActivity");
    activity = binding.getActivity();
  }

  @Override
  public void onDetachedFromActivity() {
    super.onDetachedFromActivity();
    activity = null;
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    if (logger.isInfoEnabled()) {
      logger.info("${} call", call.method);
    }
    switch (call.method) {
      case "initMidas":
        initMidas(call, result);
        break;
      case "midasRecharge":
        midasRecharge(call, result);
        break;
      default:
        result.notImplemented();
        break;
    }
  }

  /**
   * The eight arguments are checked in the order they appear here, and only the first empty one is
   * reported. For example, with every value present except pfKey, the reply is error "-201" with
   * the message "empty pfKey".
   */
  public final void initMidas(MethodCall call, MethodChannel.Result result) {
    final String offerId = call.argument("offerId");
    if (TextUtils.isEmpty(offerId)) {
      result.error("-201", "empty offerId", null);
      return;
    }
    final String openId = call.argument("openId");
    if (TextUtils.isEmpty(openId)) {
      result.error("-201", "empty openId", null);
      return;
    }
    final String openKey = call.argument("openKey");
    if (TextUtils.isEmpty(openKey)) {
      result.error("-201", "empty openKey", null);
      return;
    }
    final String sessionId = call.argument("sessionId");
    if (TextUtils.isEmpty(sessionId)) {
      result.error("-201", "empty sessionId", null);
      return;
    }
    final String sessionType = call.argument("sessionType");
    if (TextUtils.isEmpty(sessionType)) {
      result.error("-201", "empty sessionType", null);
      return;
    }
    final String pf = call.argument("pf");
    if (TextUtils.isEmpty(pf)) {
      result.error("-201", "empty pf", null);
      return;
    }
    final String pfKey = call.argument("pfKey");
    if (TextUtils.isEmpty(pfKey)) {
      result.error("-201", "empty pfKey", null);
      return;
    }
    final String midasEnv = call.argument("midasEnv");
    if (TextUtils.isEmpty(midasEnv)) {
      result.error("-201", "empty midasEnv", null);
      return;
    }
    // The environment string is checked for allowed values only after it is known to be non-empty,
    // and a value MidasParams does not accept gets its own code, -202.
    if (!MidasParams.isValidEnv(midasEnv)) {
      result.error("-202", "Midas环境设置错误", null);
      return;
    }


    // zoneId, saveValue and icon are not set here, so they keep whatever defaults MidasParams
    // gives them when isValid() runs.
    MidasParams param = new MidasParams();
    param.offerId = offerId;
    param.openId = openId;
    param.openKey = openKey;
    param.sessionId = sessionId;
    param.sessionType = sessionType;
    param.pf = pf;
    param.pfKey = pfKey;
    param.midasEnv = midasEnv;
    if (!param.isValid()) {
      result.error("-203", "Midas 初始化参数出错", null);
      return;
    }
    // Success is reported as soon as init returns; the reply does not wait for any SDK result.
    MidasSdk.init(activity, param);
    result.success(null);
  }

  /**
   * Takes nine required arguments: it adds zoneId and saveValue, drops midasEnv, and runs no
   * environment check. saveValue stays a string.
   */
  public final void midasRecharge(MethodCall call, MethodChannel.Result result) {
    final String offerId = call.argument("offerId");
    if (TextUtils.isEmpty(offerId)) {
      result.error("-201", "empty offerId", null);
      return;
    }
    final String openId = call.argument("openId");
    if (TextUtils.isEmpty(openId)) {
      result.error("-201", "empty openId", null);
      return;
    }
    final String openKey = call.argument("openKey");
    if (TextUtils.isEmpty(openKey)) {
      result.error("-201", "empty openKey", null);
      return;
    }
    final String sessionId = call.argument("sessionId");
    if (TextUtils.isEmpty(sessionId)) {
      result.error("-201", "empty sessionId", null);
      return;
    }
    final String sessionType = call.argument("sessionType");
    if (TextUtils.isEmpty(sessionType)) {
      result.error("-201", "empty sessionType", null);
      return;
    }
    final String zoneId = call.argument("zoneId");
    if (TextUtils.isEmpty(zoneId)) {
      result.error("-201", "empty zoneId", null);
      return;
    }
    final String pf = call.argument("pf");
    if (TextUtils.isEmpty(pf)) {
      result.error("-201", "empty pf", null);
      return;
    }
    final String pfKey = call.argument("pfKey");
    if (TextUtils.isEmpty(pfKey)) {
      result.error("-201", "empty pfKey", null);
      return;
    }
    final String saveValue = call.argument("saveValue");
    if (TextUtils.isEmpty(saveValue)) {
      result.error("-201", "empty saveValue", null);
      return;
    }

    final MidasParams param;

    param = new MidasParams();
    param.offerId = offerId;
    param.openId = openId;
    param.openKey = openKey;
    param.sessionId = sessionId;
    param.sessionType = sessionType;
    param.zoneId = zoneId;
    param.pf = pf;
    param.pfKey = pfKey;

    param.saveValue = saveValue;
    // A drawable resource id from the app's resources, handed to the SDK inside the parameters.
    param.icon = R.drawable.icon_gold;
    // Recharge uses isValidForGold instead of isValid, and a failure is reported as -204.
    if (!param.isValidForGold()) {
      result.error("-204", "Midas 初始化函数参数出错", null);
      return;
    }
    // The channel reply for a recharge is sent from onPayResult; MidasPayNeedLogin has an empty
    // body.
    MidasSdk.recharge(activity, param, new MidasSdk.MidasPayCallback() {
      @Override
      public void MidasPayNeedLogin() {

      }

      @Override
      public void onPayResult(int payState, String resultCode, int saveNum, int payChannel) {
        // Packs the three integers into a map for the Dart side. For example, payState 0, saveNum
        // 60 and payChannel 1 become {payStatus: 0, realSaveNum: 60, payChannel: 1}; resultCode is
        // not included.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("payStatus", payState);
        hashMap.put("realSaveNum", saveNum);
        hashMap.put("payChannel", payChannel);
        result.success(hashMap);

      }
    });
  }
}
