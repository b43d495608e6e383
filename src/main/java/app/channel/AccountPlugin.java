/*
 * Serves the account channel. Dart asks it for third-party login tokens, for IM login and logout,
 * and for saving, restoring or clearing the login ticket, and each request is answered through the
 * call's Result. Account data comes from AccountFlutterImpl and IM session work from
 * ImSessionManager, both looked up in ComponentLocator on each use. In the other direction,
 * sessionListener pushes kicked-offline and user-sig-expired events to Dart over the same channel;
 * it is registered on engine attach, after the channel exists, and removed on detach. Missing or
 * invalid arguments get the error code "-1001".
 */
package app.channel;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCallback;

import app.account.AccountFlutterImpl;
import app.core.ComponentLocator;
import app.im.session.ImSessionManager;
import app.im.session.LoginCallback;
import app.im.session.LoginStateListener;
import app.login.callback.DataCallback;
import app.login.callback.LoginInfo;
import app.login.callback.LoginType;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AccountPlugin extends BasePlugin {
    public final Logger logger = LoggerFactory.getLogger("AccountPlugin");
    /**
     * Calls into Dart with no arguments, through the channel that BasePlugin.onAttachedToEngine
     * creates before this listener is registered.
     */
    public final LoginStateListener sessionListener = new LoginStateListener() {

        @Override
        public void onKickedOffline() {
            channel.invokeMethod("onKickedOffline", (Object) null);
        }

        @Override
        public void onUserSigExpired() {
            channel.invokeMethod("onUserSigExpired", (Object) null);
        }
    };

    @Override
    public String getChannelName() {
        return "flutter_base/account_plugin";
    }

    /**
     * Maps the numeric type from Dart onto LoginType by comparing it with each constant's ordinal,
     * so Dart must use the same ordering; any other value gives null. getLoginToken calls this
     * only after checking that the value is QQ or WX, so null never reaches initialize.
     */
    public final LoginType toAccountType(int type) {
        if (type == LoginType.QQ.ordinal()) {
            return LoginType.QQ;
        } else if (type == LoginType.WX.ordinal()) {
            return LoginType.WX;
        } else {
             return null;
        }
    }

    public final void getLoginToken(int loginType, final Result result) {
        final AccountFlutterImpl account = ComponentLocator.get(AccountFlutterImpl.class);
        DataCallback dataCallback
                = new DataCallback() {
            @Override
            public void onData(byte[] data) {
                // The bytes passed to onData are not read; the reply is built from
                // account.getInfo() once the callback fires. QQ yields openid and access_token,
                // and WX yields the value of the signature field under arg_key_wx_code.
                if (logger.isInfoEnabled()) {
                    logger.info("getLoginToken succ");
                }
                Map<String, String> map = new LinkedHashMap<>();
                if (loginType == LoginType.QQ.ordinal()) {
                    String openId = account.getInfo().getOpenId();
                    map.put("openid", openId);
                    String access_token = account.getInfo().getAccessToken();
                    map.put("access_token", access_token);
                } else if (loginType == LoginType.WX.ordinal()) {
                    String wxCode = account.getInfo().getSignature();
                    map.put("arg_key_wx_code", wxCode);
                }

                result.success(map);
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                logger.warn("getLoginToke fail, code " + errorCode + ", msg " + errMsg);
                // The SDK's numeric code becomes the Dart error code as text, so 3 becomes "3".
                result.error(String.valueOf(errorCode), errMsg, (Object) null);
            }
        };
        boolean isType = loginType == LoginType.QQ.ordinal() || loginType == LoginType.WX.ordinal();
        if (!isType) {
            // The concatenation yields the string "-1001", used here as both the code and the
            // message.
            result.error(-1001 + "", -1001 + "", (Object) null);
        } else {
            account.initialize(this.toAccountType(loginType), dataCallback);
        }
    }

    /**
     * Both "ilive_uin" and "im_sdk_sig" must be present. The uid is sent to the IM session as its
     * decimal text. Dart ints arrive as Integer when they fit in 32 bits, else as Long.
     */
    public final void loginImSdk(MethodCall call, final Result result) {
        Number uid = call.argument("ilive_uin");

        if (uid == null) {
            result.error(-1001 + "", "empty uid", (Object) null);
        } else {
            if (logger.isInfoEnabled()) {
                logger.info("loginImSdk, uid " + uid);
            }

            String sig = (String) call.argument("im_sdk_sig");

            if (TextUtils.isEmpty(sig)) {
                result.error(-1001 + "", "empty sig", (Object) null);
            } else {
                ImSessionManager
                        imSession = ComponentLocator.get(ImSessionManager.class);
                // longValue covers both Integer and Long inputs, so a Long 4294967296 becomes
                // "4294967296".
                String uidText = String.valueOf(uid.longValue());
                // The Result is completed later by ImSdkCallback, when the IM session reports
                // success or failure.
                imSession.loginIm(uidText, sig, new ImSdkCallback(result));
            }
        }
    }

    public final void logout(final Result result) {
        // Account state is cleared first and synchronously; the Result waits for the IM logout
        // callback, so Dart sees only the IM outcome.
        ComponentLocator.get(AccountFlutterImpl.class).logout();
        ComponentLocator.get(ImSessionManager.class).logoutIm(new V2TIMCallback() {

            @Override
            public void onError(int code, String desc) {
                if (logger.isInfoEnabled()) {
                    logger.info("logout imsdk fail, code {}, msg {}", code, desc);
                }
                result.error(String.valueOf(code), desc, (Object) null);
            }

            @Override
            public void onSuccess() {
                if (logger.isInfoEnabled()) {
                    logger.info("logout imsdk succ");
                }
                result.success(null);
            }
        });
    }

    public final void recoverLoginTicket(Result result) {
        ComponentLocator.get(AccountFlutterImpl.class)
                .recoverTicket();
        // Read after recoverTicket, so the info reflects the restored ticket.
        LoginInfo accountInfo = ComponentLocator.get(AccountFlutterImpl.class).getInfo();
        String errMsg = null;
        long uid = accountInfo.getUid();
        String a2 = accountInfo.getA2();
        // The tinyid value comes from getExpiresIn and the expires_time value from getCreateTime.
        long tinyId = accountInfo.getExpiresIn();
        String openId = accountInfo.getOpenId();
        String accessToken = accountInfo.getAccessToken();
        int loginType = accountInfo.getLoginType();
        long expiresTime = accountInfo.getCreateTime();

        String code = -1001 + "";
        // Fields are checked in this order and the first missing one names the error; a non-zero
        // uid with an empty a2, for example, reports "empty a2". Zero longs and a loginType of -1
        // count as missing.
        if (uid == 0L) {
            errMsg = "empty uid";
        } else if (TextUtils.isEmpty(a2)) {
            errMsg = "empty a2";
        } else if (tinyId == 0L) {
            errMsg = "empty tinyid";
        } else if (TextUtils.isEmpty(openId)) {
            errMsg = "empty openid";
        } else if (TextUtils.isEmpty(accessToken)) {
            errMsg = "empty accessToken";
        } else if (loginType == -1) {
            errMsg = "empty loginType";
        } else if (expiresTime == 0L) {
            errMsg = "empty expiresTime";
        } else {
            // The keys match those setLoginTicket reads, plus expires_time; LinkedHashMap keeps
            // them in insertion order.
            Map<String, Object> imTicket = new LinkedHashMap<>();
            imTicket.put("ilive_a2", a2);
            imTicket.put("ilive_uin", uid);
            imTicket.put("ilive_tinyid", tinyId);
            imTicket.put("openid", openId);
            imTicket.put("access_token", accessToken);
            imTicket.put("loginType", loginType);
            imTicket.put("expires_time", expiresTime);

            result.success(imTicket);
            if (logger.isInfoEnabled()) {
                logger.info("recover ticket succ");
            }
            // Returning here means the error branch below runs only when a check failed.
            return;
        }

        if (errMsg != null) {
            result.error(code, errMsg, (Object) null);
        }
    }

    /**
     * Validates a2, uin, tinyid, openid, access_token and loginType in that order, stopping at the
     * first missing one with code "-1001"; no expires_time is read.
     */
    public final void setLoginTicket(MethodCall call, Result result) {
        String a2 = (String) call.argument("ilive_a2");
        if (TextUtils.isEmpty(a2)) {
            result.error(-1001 + "", "empty a2", (Object) null);
        } else {
            Number uin = call.argument("ilive_uin");
            if (uin == null) {
                result.error(-1001 + "", "empty uid", (Object) null);
            } else {
                Number tinyId = call.argument("ilive_tinyid");
                if (tinyId == null) {
                    result.error(-1001 + "", "empty tinyid", (Object) null);
                } else {
                    String openId = (String) call.argument("openid");
                    if (TextUtils.isEmpty(openId)) {
                        result.error(-1001 + "", "empty openid", (Object) null);
                    } else {
                        String accessToken = (String) call.argument("access_token");
                        if (TextUtils.isEmpty(accessToken)) {
                            result.error(-1001 + "", "empty accessToken", (Object) null);
                        } else {
                            // Cast as Integer, so loginType must arrive as a Dart int that fits in
                            // 32 bits.
                            Integer loginType = (Integer) call.argument("loginType");
                            if (loginType == null) {
                                result.error(-1001 + "", "empty loginType", (Object) null);
                            } else {
                                if (logger.isInfoEnabled()) {
                                    logger.info("legal arg, set ticket");
                                }

                                Map<String, Object> info = new LinkedHashMap<>();
                                info.put("ilive_a2", a2);
                                // Both ids are stored as long whether Dart sent an Integer or a
                                // Long.
                                info.put("ilive_uin", uin.longValue());
                                info.put("ilive_tinyid", tinyId.longValue());
                                info.put("openid", openId);
                                info.put("access_token", accessToken);
                                info.put("loginType", loginType);
                                // The ticket is applied before persistTicket is called, and Dart
                                // gets success only after both calls return.
                                ComponentLocator.get(AccountFlutterImpl.class).applyLoginResult(info);
                                ComponentLocator.get(AccountFlutterImpl.class).persistTicket();
                                result.success(null);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        super.onAttachedToEngine(binding);
        // Registered after super, so the channel is already set by the time the listener can first
        // fire.
        ComponentLocator.get(ImSessionManager.class).addStateListener(sessionListener);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        super.onDetachedFromEngine(binding);
        // Removed here so that session events stop reaching a channel whose handler was just
        // cleared.
        ComponentLocator.get(ImSessionManager.class).removeStateListener(sessionListener);
    }

    @Override
    public void onMethodCall(MethodCall call, final Result result) {
        if (logger.isInfoEnabled()) {
            logger.info(call.method + " call");
        }

        String method = call.method;
        if (method != null) {
            // Each handled case returns; a null method or an unknown name falls through to
            // notImplemented.
            switch (method) {
                case "getLoginToken":
                    // A missing loginType is rejected here because the int parameter of
                    // getLoginToken cannot take null.
                    Integer loginType = (Integer) call.argument("loginType");
                    if (loginType == null) {
                        result.error(-1001 + "", -1001 + "", (Object) null);
                    } else {
                        this.getLoginToken(loginType, result);
                    }

                    return;
                case "loginImSdk":
                    this.loginImSdk(call, result);
                    return;
                case "setLoginTicket":
                    this.setLoginTicket(call, result);
                    return;
                case "recoverLoginTicket":
                    this.recoverLoginTicket(result);
                    return;
                case "clearTicket":
                    // clearTicket maps to refreshInfo and clearPersistentTicket maps to
                    // clearTicket; both answer success with no value.
                    ComponentLocator.get(AccountFlutterImpl.class).refreshInfo();
                    result.success(null);
                    return;
                case "clearPersistentTicket":
                    ComponentLocator.get(AccountFlutterImpl.class).clearTicket();
                    result.success(null);
                    return;
                case "logout":
                    this.logout(result);
                    return;
                default:
                    break;
            }
        }

        result.notImplemented();
    }

    /**
     * Adapts the IM login callback to a Flutter Result: the error code is passed as text and the
     * description as the message.
     */
    public final class ImSdkCallback implements LoginCallback {
        public final Result result;

        @Override
        public void onError(int code, String desc) {
            this.result.error(String.valueOf(code), desc, (Object) null);
        }

        @Override
        public void onSuccess() {
            this.result.success(null);
        }

        public ImSdkCallback(Result result) {
            this.result = result;
        }
    }
}
