/*
 * Logs a user in from an authorization code. It checks the code and the network, then registers a
 * provisional OAuth client keyed by the code. It sends one full login request, and on success it
 * replaces that client with the one the server returned and saves its ticket. The caller gets the
 * result only through the remote callback, and login's return value says only whether the request
 * was sent.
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

public class QqAuthHandler2 extends AuthRequestBase {
    /**
     * Per-login values are held in locals captured by the callbacks, not in fields of this class.
     */
    public static final AuthHandler instance = new QqAuthHandler2();

    public static AuthHandler getInstance() {
        return instance;
    }

    @Override
    public int login(BundleArgs.AuthArgs authArgs, IRemoteCallback callback) throws RemoteException {
        // A null or empty code is rejected before the network check. The callback, if one is
        // given, receives a result bundle carrying code 522, and login returns -1.
        if (authArgs == null || authArgs.getCode() == null || authArgs.getCode().length() < 1) {
            BundleArgs.LoginResult result = new BundleArgs.LoginResult();
            result.setResultCode(522);
            if (callback != null) {
                callback.onRemoteCallback(result.getExtras());
            }
            return -1;
        }

        if (!NetworkUtil.isNetworkAvailable()) {
            BundleArgs.LoginResult result = new BundleArgs.LoginResult();
            result.setResultCode(519);

            if (callback != null) {
                callback.onRemoteCallback(result.getExtras());
            }
            return -1;
        }

        final String code = authArgs.getCode();
        // The numeric uin comes from hashUin over the code string, so the provisional UserId pairs
        // the code with its hash.
        final long uin = AuthHandler.hashUin(code);
        final int loginType = authArgs.getLoginType();
        final OAuthClient client = new DefaultOAuthClient();
        client.setKey(code);
        client.setType(loginType);
        client.setUserId(new UserId(code, uin));

        // The client is registered before sending so it can be found under the code while the
        // request is in flight. onSuccess later overwrites this entry under the same key.
        AuthManager.getInstance().saveClient(code, client);

        // step 1.send main request
        sendFullRequest(1, code, uin, new LoginCallback() {

            @Override
            public void onKey(long id, boolean isUserKey, byte[] key) {
            }

            @Override
            public void onSuccess(long id, int resultCode, Object userData, boolean recall, Bundle ext) {
                // The server result arrives in userData as a DefaultOAuthClient. Setting its key
                // back to the code makes the later saveClient replace the provisional entry.
                final DefaultOAuthClient newClient = (DefaultOAuthClient) userData;
                newClient.key = code;
                Logger2.verbose("QQAuthHelper", "b2ticket received, id=" + id);
                KeyUtil.saveTicket(id, ((B2Ticket) newClient.getExtra("b2ticket")), loginType);
                // A client not marked valid takes the callback id, in decimal text, as its uid.
                if (!newClient.valid) {
                    newClient.setUid(String.valueOf(id));
                }
                KeyUtil.saveTicket(id, ((B2Ticket) newClient.getExtra("b2ticket")),
                        loginType);
                newClient.setUserIdLong(id);
                newClient.setType(loginType);
                AuthManager.getInstance().saveClient(newClient.key, newClient);
                // extraBusiCode must be present and its string form must parse as an integer for
                // the reply to be built.
                replySuccess(callback, id, resultCode, newClient.getExtra("extraBusiBuff"),
                        Integer.valueOf(newClient.getExtra("extraBusiCode").toString()));
            }

            @Override
            public void onError(long id, int errCode, String errMsg, Bundle ext) {
                replyFailure(callback, id, errCode, errMsg);
            }

        }, loginType, null);

        return 0;
    }


}
