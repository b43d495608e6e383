/*
 * Logs a user in with an openid and an OAuth refresh token. After checking the input and the
 * network, it registers a provisional client holding the token, then sends a full login request,
 * first opening a secret channel when buildSecretChannel takes the job. On success the
 * server-returned client inherits the key and refresh token, its ticket is stored under the
 * resolved numeric user id, and the client is saved again. Any exception in that path becomes
 * failure code 601, and callers learn every outcome only through the remote callback.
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
import net.oauth.OAuthToken;
import wns.account.KeyUtil;
import wns.request.LoginCallback;
import app.logging.Logger2;

public class QqOAuthHandler extends AuthRequestBase {
    public static final AuthHandler instance = new QqOAuthHandler();

    public static AuthHandler getInstance() {
        return instance;
    }

    @Override
    public int login(BundleArgs.AuthArgs authArgs, IRemoteCallback callback) throws RemoteException {
        // The token must be non-empty and the expire time positive. Otherwise the reply is failure
        // 522 with id 0 and an empty message.
        if (authArgs == null || authArgs.getToken() == null || authArgs.getToken().length() < 1 || authArgs.getExpireTtime() <= 0) {
            replyFailure(callback, 0, 522, "");
            return -1;
        }

        if (!NetworkUtil.isNetworkAvailable()) {
            replyFailure(callback, 0, 519, "");
            return -1;
        }

        final String openid = authArgs.getOpenid();
        final int loginType = authArgs.getLoginType();
        final DefaultOAuthClient client = new DefaultOAuthClient();
        client.setKey(openid);
        client.setType(loginType);
        // uin is a hash of the openid, not a server id; the real id comes back in onSuccess.
        final long uin = AuthHandler.hashUin(openid);
        client.setUserId(new UserId(openid, uin));
        // The expire time is multiplied by 1000 to give the token lifetime, so 7200 becomes
        // 7,200,000.
        client.setRefreshToken(new OAuthToken(authArgs.getToken(), authArgs.getExpireTtime() * 1000));
        AuthManager.getInstance().saveClient(openid, client);

        // step 1.send main request
        LoginCallback loginCallback = new LoginCallback() {

            @Override
            public void onKey(long id, boolean isUserKey, byte[] key) {
            }

            @Override
            public void onSuccess(long id, int resultCode, Object userData, boolean recall, Bundle ext) {
                try {
                    final DefaultOAuthClient newClient = (DefaultOAuthClient) userData;
                    // The key and refresh token are copied from the provisional client because the
                    // server-returned object is saved in its place.
                    newClient.key = client.key;
                    newClient.refreshToken = client.getRefreshToken();
                    Logger2.verbose("QQOAuthHelper", "b2ticket received, id=" + id);
                    KeyUtil.saveTicket(id, ((B2Ticket) newClient.getExtra("b2ticket")), loginType);
                    // A valid client's ticket is also saved under its getUserIdLong. Otherwise its
                    // uid is replaced by hashUin of the key, and the ticket is saved under that
                    // number.
                    if (newClient.valid) {
                        KeyUtil.saveTicket(newClient.getUserIdLong(), ((B2Ticket) newClient.getExtra("b2ticket")),
                                loginType);
                    } else {
                        newClient.setUid(String.valueOf(AuthHandler.hashUin(newClient.key)));
                        KeyUtil.saveTicket(Long.valueOf(newClient.getUid()),
                                ((B2Ticket) newClient.getExtra("b2ticket")), loginType);
                    }
                    // getUid must parse as a long here. A non-numeric uid throws and is reported
                    // through the catch as 601.
                    newClient.setUserIdLong(Long.valueOf(newClient.getUid()));
                    newClient.setType(loginType);
                    AuthManager.getInstance().saveClient(newClient.key, newClient);
                    replySuccess(callback, newClient.getUserIdLong(), resultCode, newClient.getExtra("extraBusiBuff"), Integer.valueOf(newClient.getExtra("extraBusiCode").toString()));
                } catch (Exception e) {
                    Logger2.error("QQOAuthHelper", "auth failed", e);
                    replyFailure(callback, id, 601, "");
                }
            }

            @Override
            public void onError(long id, int errCode, String errMsg, Bundle ext) {
                replyFailure(callback, id, errCode, errMsg);
            }

        };

        final byte[] busiBuff = authArgs.getBusiBuff();
        // When buildSecretChannel returns true, the main request is sent from its onSuccess after
        // the channel ticket is marked valid. When it returns false, the request is sent at once.
        // Both branches make the same sendFullRequest call, and a channel error ends the login
        // without it.
        if (buildSecretChannel(openid, uin, new LoginCallback() {

            @Override
            public void onKey(long id, boolean isUserKey, byte[] key) {
            }

            @Override
            public void onSuccess(long id, int resultCode, Object userData, boolean recall, Bundle ext) {
                KeyUtil.markValid(id, (B2Ticket) userData, true);
                sendFullRequest(1, openid, uin, loginCallback, loginType, busiBuff);
            }

            @Override
            public void onError(long id, int errCode, String errMsg, Bundle ext) {
                replyFailure(callback, id, errCode, errMsg);
            }
        })) {
            // go on...
        } else {
            sendFullRequest(1, openid, uin, loginCallback, loginType, busiBuff);
        }

        return 0;
    }


}
