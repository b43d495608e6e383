/*
 * Logs a user in with a token plus an openid that is itself a numeric user id. It registers a
 * provisional client holding the token with a fixed lifetime, optionally opens a secret channel,
 * then sends a simple request for that uin. On success the returned B2Ticket is saved under the
 * callback id, and success is reported with no business buffer. Errors and exceptions go to the
 * callback as failures.
 */
package app.auth.handler;

import android.os.Bundle;
import android.os.RemoteException;

import app.wns.args.BundleArgs;
import app.wns.args.IRemoteCallback;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.data.UserId;

import app.shell.net.NetworkUtil;
import net.oauth.DefaultOAuthClient;
import net.oauth.OAuthClient;
import net.oauth.OAuthToken;
import wns.account.KeyUtil;
import wns.request.LoginCallback;
import app.logging.Logger2;

public class TinyQqAuthHandler extends AuthRequestBase {
    public static final AuthHandler instance = new TinyQqAuthHandler();
    /**
     * Token lifetime in milliseconds: 30 * 24 * 3600 * 1000 = 2,592,000,000, which is 30 days. The
     * L suffix keeps the product in long, because in int arithmetic it would pass 2,147,483,647
     * and overflow.
     */
    public long ticketLifetime = 30L * 24 * 3600 * 1000;

    public static AuthHandler getInstance() {
        return instance;
    }

    @Override
    public int login(BundleArgs.AuthArgs authArgs, IRemoteCallback callback) throws RemoteException {
        // Both the token and the openid must be non-empty. No expire time is checked, because
        // ticketLifetime is used instead.
        if (authArgs == null
                || authArgs.getToken() == null || authArgs.getToken().length() < 1
                || authArgs.getOpenid() == null || authArgs.getOpenid().length() < 1) {
            replyFailure(callback, 0, 522, "");
            return -1;
        }

        if (!NetworkUtil.isNetworkAvailable()) {
            replyFailure(callback, 0, 519, "");
            return -1;
        }

        final String openid = authArgs.getOpenid();
        final int loginType = authArgs.getLoginType();
        final OAuthClient client = new DefaultOAuthClient();
        client.setKey(openid);
        client.setType(loginType);
        // Unlike the hashed uin in the other handlers, the openid is parsed directly, so it must
        // be a decimal number. Otherwise Long.valueOf throws NumberFormatException out of login.
        final long uin = Long.valueOf(openid);
        client.setUserId(new UserId(openid, uin));
        client.setRefreshToken(new OAuthToken(authArgs.getToken(), ticketLifetime));
        AuthManager.getInstance().saveClient(openid, client);

        // step 1.send main request
        final LoginCallback loginCallback = new LoginCallback() {

            @Override
            public void onKey(long id, boolean isUserKey, byte[] key) {
            }

            @Override
            public void onSuccess(long id, int resultCode, Object userData, boolean recall, Bundle ext) {
                try {
                    // userData here is the ticket itself, not a client object. resultCode is
                    // passed both as the result and as the business code.
                    KeyUtil.saveTicket(id, (B2Ticket) userData, loginType);
                    replySuccess(callback, id, resultCode, null, resultCode);
                } catch (Exception e) {
                    Logger2.error("TinyQQAuthHelper", "auth failed", e);
                    replyFailure(callback, id, 601, "");
                }
            }

            @Override
            public void onError(long id, int errCode, String errMsg, Bundle ext) {
                replyFailure(callback, id, errCode, errMsg);
            }

        };

        // The simple request follows the channel's success, or is sent immediately if
        // buildSecretChannel returns false. A channel error reports failure and sends nothing.
        if (buildSecretChannel(openid, uin, new LoginCallback() {

            @Override
            public void onKey(long id, boolean isUserKey, byte[] key) {
            }

            @Override
            public void onSuccess(long id, int resultCode, Object userData, boolean recall, Bundle ext) {
                KeyUtil.markValid(id, (B2Ticket) userData, true);
                sendSimpleRequest(uin, loginCallback);
            }

            @Override
            public void onError(long id, int errCode, String errMsg, Bundle ext) {
                replyFailure(callback, id, errCode, errMsg);
            }
        })) {
            // go on...
        } else {
            sendSimpleRequest(uin, loginCallback);
        }

        return 0;
    }
}
