/*
 * Logs a user in from an authorization code. After checking the code and the network, it registers
 * a provisional client keyed by the code with a hashed uin. It then sends a full login request
 * carrying the caller's business buffer, preceded by a secret channel when buildSecretChannel
 * accepts it. On success the server-returned client gets a numeric uid, its ticket is saved, and
 * it is saved again under its own key. Exceptions in that path become code 601.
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
import wns.account.KeyUtil;
import wns.request.LoginCallback;
import app.logging.Logger2;

public class WeChatAuthHandler extends AuthRequestBase {
    public static final AuthHandler instance = new WeChatAuthHandler();

    public static AuthHandler getInstance() {
        return instance;
    }

    @Override
    public int login(BundleArgs.AuthArgs authArgs, IRemoteCallback callback) throws RemoteException {
        // Only the code is checked. Failure replies use id 0 and an empty message.
        if (authArgs == null || authArgs.getCode() == null || authArgs.getCode().length() < 1) {
            replyFailure(callback, 0, 522, "");
            return -1;
        }

        if (!NetworkUtil.isNetworkAvailable()) {
            replyFailure(callback, 0, 519, "");
            return -1;
        }

        final String code = authArgs.getCode();
        final int loginType = authArgs.getLoginType();
        final OAuthClient client = new DefaultOAuthClient();
        client.setKey(code);
        client.setType(loginType);
        final long uin = AuthHandler.hashUin(code);
        client.setUserId(new UserId(code, uin));
        // The client is saved under the code so it can be reached while the request runs.
        AuthManager.getInstance().saveClient(code, client);

        // step 1.send main request
        final LoginCallback loginCallback = new LoginCallback() {

            @Override
            public void onKey(long id, boolean isUserKey, byte[] key) {
            }

            @Override
            public void onSuccess(long id, int resultCode, Object userData, boolean recall, Bundle ext) {
                try {
                    // No key or refresh token is copied onto the returned client, so both hashUin
                    // and saveClient below use the key it already holds.
                    final DefaultOAuthClient newClient = (DefaultOAuthClient) userData;
                    Logger2.verbose("WeChatOAuthHelper", "b2ticket received, id=" + id);
                    KeyUtil.saveTicket(id, ((B2Ticket) newClient.getExtra("b2ticket")), loginType);
                    // Valid clients also get the ticket saved under getUserIdLong. Others take
                    // hashUin of their key as the uid and store the ticket under that number.
                    if (newClient.valid) {
                        KeyUtil.saveTicket(newClient.getUserIdLong(), ((B2Ticket) newClient.getExtra("b2ticket")),
                                loginType);
                    } else {
                        newClient.setUid(String.valueOf(AuthHandler.hashUin(newClient.key)));
                        KeyUtil.saveTicket(Long.valueOf(newClient.getUid()),
                                ((B2Ticket) newClient.getExtra("b2ticket")), loginType);
                    }
                    // Long.valueOf needs a numeric uid. A parse failure lands in the catch, and
                    // the caller gets 601.
                    newClient.setUserIdLong(Long.valueOf(newClient.getUid()));
                    newClient.setType(loginType);
                    AuthManager.getInstance().saveClient(newClient.key, newClient);

                    // Both extras must exist and extraBusiCode must parse as an integer, or the
                    // catch replies 601.
                    replySuccess(callback, newClient.getUserIdLong(), resultCode, newClient.getExtra("extraBusiBuff"), Integer.valueOf(newClient.getExtra("extraBusiCode").toString()));
                } catch (Exception e) {
                    Logger2.error("WeChatOAuthHelper", "auth failed", e);
                    replyFailure(callback, id, 601, "");
                }
            }

            @Override
            public void onError(long id, int errCode, String errMsg, Bundle ext) {
                replyFailure(callback, id, errCode, errMsg);
            }
        };


        final byte[] busiBuff = authArgs.getBusiBuff();
        // The channel path and the direct path call sendFullRequest with the same arguments. A
        // channel error skips the request and reports the error instead.
        if (buildSecretChannel(code, uin, new LoginCallback() {

            @Override
            public void onKey(long id, boolean isUserKey, byte[] key) {
            }

            @Override
            public void onSuccess(long id, int resultCode, Object userData, boolean recall, Bundle ext) {
                KeyUtil.markValid(id, (B2Ticket) userData, true);
                sendFullRequest(0, code, uin, loginCallback, loginType, busiBuff);
            }

            @Override
            public void onError(long id, int errCode, String errMsg, Bundle ext) {
                replyFailure(callback, id, errCode, errMsg);
            }
        })) {
            // go on...
        } else {
            sendFullRequest(0, code, uin, loginCallback, loginType, busiBuff);
        }

        // Returning 0 means only that the request was sent; the login result arrives later through
        // the callback.
        return 0;
    }

}
