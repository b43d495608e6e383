package app.channel;

import static app.channel.DartSide.answer;
import static app.channel.DartSide.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.lanteria.login.OpenSdkQQLoginActivity;
import com.ralretro.app.wxapi.WXEntryActivity;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account.AccountFlutterImpl;
import app.core.ComponentLocator;
import app.im.session.ImSessionManager;
import app.login.callback.LoginCallback;
import app.module.ModuleRegistry;
import app.storage.Storage;
import io.flutter.embedding.engine.dart.DartExecutor.Reply;

/** flutter_base/account_plugin as Dart calls it: sign-in tokens, IM login, the kept ticket, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountPluginTest {
    static final String CHANNEL = "flutter_base/account_plugin";
    static final String QQ_ANSWER = "{\"ret\":0,\"openid\":\"OPENID\",\"access_token\":\"TOKEN\",\"expires_time\":\"1700000000000\"}";
    Application app;
    DartSide dart;
    final List<String> accountEvents = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ComponentLocator.instances.clear();
        ModuleRegistry.initModules(app);
        Storage.init(app);
        ComponentLocator.get(ImSessionManager.class).initSdk(false, null);
        ComponentLocator.get(AccountFlutterImpl.class).addListener(new LoginCallback() {
            public void onResult(boolean success) { accountEvents.add("result " + success); }
            public void onCancel() { accountEvents.add("cancel"); }
        });
        dart = new DartSide(new AccountPlugin());
    }

    /** Dart asks for a QQ token; the proxy screen opens QQ's login screen, which answers. */
    Reply qqLogin(int resultCode, Intent qqAnswer) {
        Reply reply = dart.send(CHANNEL, "getLoginToken", args("loginType", 0));
        Intent proxy = shadowOf(app).getNextStartedActivity();
        OpenSdkQQLoginActivity screen = Robolectric.buildActivity(OpenSdkQQLoginActivity.class, proxy).setup().get();
        Intent qq = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Tencent.ACTION_LOGIN, qq.getAction());
        shadowOf(screen).receiveResult(qq, resultCode, qqAnswer);
        assertTrue(screen.isFinishing());
        return reply;
    }

    WXEntryActivity weChatAnswers(int type, int errCode, String code) {
        return Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra(WXAPIFactory.EXTRA_TYPE, type)
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, errCode).putExtra(WXAPIFactory.EXTRA_CODE, code)).setup().get();
    }

    void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = WXAPIFactory.WECHAT;
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = WXAPIFactory.WECHAT;
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    @Test
    public void qqTokenComesFromQqsLoginScreen() throws Exception {
        Reply reply = qqLogin(Activity.RESULT_OK, new Intent().putExtra(Tencent.EXTRA_RESPONSE, QQ_ANSWER));
        assertEquals(args("openid", "OPENID", "access_token", "TOKEN"), answer(reply).value);
    }

    @Test
    public void weChatCodeComesFromWeChatsAnswer() throws Exception {
        installWeChat();
        Reply reply = dart.send(CHANNEL, "getLoginToken", args("loginType", 1));
        assertEquals(WXAPIFactory.WECHAT, shadowOf(app).getNextStartedActivity().getPackage());
        assertTrue(weChatAnswers(WXAPIFactory.TYPE_AUTH, BaseResp.ErrCode.ERR_OK, "WXCODE").isFinishing());
        assertEquals(args("arg_key_wx_code", "WXCODE"), answer(reply).value);
        // a later share's answer does not answer the finished login again
        assertTrue(weChatAnswers(WXAPIFactory.TYPE_SEND_MESSAGE, 0, null).isFinishing());
    }

    @Test
    public void signInFailuresAndMissingArgumentsAreAnsweredAsErrors() throws Exception {
        assertEquals("-1001", dart.call(CHANNEL, "getLoginToken", args("loginType", 2)).code);
        assertEquals("2001", answer(qqLogin(Activity.RESULT_CANCELED, null)).code);
        assertEquals("1005", dart.call(CHANNEL, "getLoginToken", args("loginType", 1)).code);
        installWeChat();
        Reply cancelled = dart.send(CHANNEL, "getLoginToken", args("loginType", 1));
        weChatAnswers(WXAPIFactory.TYPE_AUTH, BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("2001", answer(cancelled).code);

        assertEquals("empty sig", dart.call(CHANNEL, "loginImSdk", args("ilive_uin", 7)).message);
        assertEquals("empty tinyid", dart.call(CHANNEL, "setLoginTicket", args("ilive_a2", "A2", "ilive_uin", 7)).message);
        assertEquals("empty uid", dart.call(CHANNEL, "recoverLoginTicket", null).message);
    }

    @Test
    public void weChatAnswerOfAnotherKindWithoutALoginClosesItsScreen() {
        assertTrue(weChatAnswers(5, 0, null).isFinishing());
    }

    @Test
    public void imLoginTakesA32BitUinAndSessionEventsReachDart() throws Exception {
        Reply reply = dart.call(CHANNEL, "loginImSdk", args("ilive_uin", 10001, "im_sdk_sig", "SIG"));
        assertNull(reply.code);
        assertEquals("10001", ComponentLocator.get(ImSessionManager.class).getUserId());

        ComponentLocator.get(ImSessionManager.class).notifyKickedOffline();
        ComponentLocator.get(ImSessionManager.class).notifyUserSigExpired();
        assertEquals("[onKickedOffline null, onUserSigExpired null]", dart.toDart(CHANNEL).toString());
    }

    @Test
    public void ticketIsKeptRecoveredAndCleared() throws Exception {
        qqLogin(Activity.RESULT_OK, new Intent().putExtra(Tencent.EXTRA_RESPONSE, QQ_ANSWER));
        Reply set = dart.call(CHANNEL, "setLoginTicket", args("ilive_a2", "A2", "ilive_uin", 10001,
                "ilive_tinyid", 5000000000L, "openid", "OPENID", "access_token", "TOKEN", "loginType", 0));
        assertNull(set.code);
        assertEquals("[result true]", accountEvents.toString());

        dart.call(CHANNEL, "clearTicket", null);
        assertEquals(args("ilive_a2", "A2", "ilive_uin", 10001L, "ilive_tinyid", 5000000000L, "openid", "OPENID",
                "access_token", "TOKEN", "loginType", 0, "expires_time", 1700000000000L),
                dart.call(CHANNEL, "recoverLoginTicket", null).value);

        dart.call(CHANNEL, "clearPersistentTicket", null);
        dart.call(CHANNEL, "clearTicket", null);
        assertEquals("empty uid", dart.call(CHANNEL, "recoverLoginTicket", null).message);
    }

    @Test
    public void logoutSignsOutOfQqAndIm() throws Exception {
        qqLogin(Activity.RESULT_OK, new Intent().putExtra(Tencent.EXTRA_RESPONSE, QQ_ANSWER));
        dart.call(CHANNEL, "loginImSdk", args("ilive_uin", 10001, "im_sdk_sig", "SIG"));

        Reply reply = dart.call(CHANNEL, "logout", null);
        assertTrue(reply.done && reply.code == null);
        assertNull(Tencent.session);
        assertEquals("[cancel]", accountEvents.toString());
        List<Integer> codes = new ArrayList<>();
        V2TIMManager.getConversationManager().getConversationList(0, 10, new V2TIMValueCallback<V2TIMConversationResult>() {
            public void onSuccess(V2TIMConversationResult result) { codes.add(0); }
            public void onError(int code, String desc) { codes.add(code); }
        });
        assertEquals("[6014]", codes.toString());
    }
}
