/*
 * Keeps the OAuth clients of logged-in accounts in the map clientsByKey, which is also the lock
 * for every read and write, and stores them encrypted in preferences. The singleton's constructor
 * restores the map, while saveClient, deleteClient, updateSession and updateUid change it and then
 * call persistClients. findClient resolves a key given as map key, account key, numeric uin or
 * uid, and the account getters build on it. handleRequest hands each login to the handler for its
 * login type.
 */
package app.auth.handler;

import android.content.SharedPreferences;
import android.os.RemoteException;
import android.provider.Settings;

import com.tencent.base.Global;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.data.UserId;
import com.tencent.wns.data.UserInfoObj;

import app.config2.ConfigManager;
import app.logging.Logger2;
import app.monitor.AppStateMonitor;
import net.oauth.OAuthClient;
import net.oauth.OAuthToken;
import app.util.ByteUtil;
import app.wns.args.BundleArgs;
import app.wns.args.IRemoteCallback;
import app.wns.command.PrefsHelper;
import app.wup.crypto.DeviceIdCryptor;
import wns.account.KeyUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AuthManager {
    final static String TAG = "AuthManager";
    private final static String PREFS_NAME = "AuthManager.CLIENTS";
    /**
     * A client may sit under several keys at once, since findClient adds an entry for each key it
     * resolves by scanning.
     */
    public final static Map<String, OAuthClient> clientsByKey =
            new HashMap<String, OAuthClient>();
    public static AuthManager instance = new AuthManager();

    /**
     * @return AuthManager
     */
    public static AuthManager getInstance() {
        return instance;
    }

    public AuthManager() {
        restoreClients();
    }

    /**
     * persists the OAuth client info under the given account name
     */
    public void saveClient(String nameAccount, OAuthClient client) {
        // Entries under the account name and under every identifier of the new client are dropped
        // first, so no older alias keeps pointing at a replaced client.
        synchronized (clientsByKey) {
            removeClient(nameAccount);
            removeClientKeys(client);

            clientsByKey.put(nameAccount, client);
            Logger2.i(TAG, "saveClients client uid=" + client.getUid() + ", type=" + client.getType());

            persistClients();
        }
    }

    public int handleRequest(BundleArgs.AuthArgs authArgs, IRemoteCallback callback) throws RemoteException {
        final int loginType = authArgs.getLoginType();
        // Type 0 only reports the domain, and types 7 and 8 share one handler; type 0 and every
        // unlisted type return -1 without invoking the callback.
        switch (loginType) {
            case 0:
                AppStateMonitor.reportDomain(authArgs.getDomain());
                return -1;
            case 1:
                return WeChatAuthHandler.getInstance().login(authArgs, callback);
            case 2:
                return AnonymousAuthHandler.getInstance().login(authArgs, callback);
            case 3:
                return QqOAuthHandler.getInstance().login(authArgs, callback);
            case 4:
                return QqAuthHandler2.getInstance().login(authArgs, callback);
            case 7:
            case 8:
                return TinyQqAuthHandler.getInstance().login(authArgs, callback);
            case 9:
                return QqAuthHandler.getInstance().login(authArgs, callback);
            default:
                return -1;
        }
    }

    public final AccountInfo buildAccountInfo(OAuthClient client) {
        AccountInfo accountInfo = new AccountInfo();
        if (client != null) {
            // The key serves as both account and open id, and loginTime is the time of this call.
            accountInfo.setAccount(client.getKey());
            accountInfo.setOpenId(client.getKey());
            accountInfo.setUin(client.getUserIdLong());
            accountInfo.setUserId(client.getUserId());
            accountInfo.setLoginTime(System.currentTimeMillis());
            accountInfo.setLocalLoginType(client.type);
            accountInfo.setRegistered(client.valid);
            final UserInfoObj userInfoObj = client.userInfo;
            if (userInfoObj != null) {
                accountInfo.setNick(userInfoObj.getNick());
                accountInfo.setCity(userInfoObj.getCity());
                accountInfo.setClosed(userInfoObj.isClosed());
                accountInfo.setCountry(userInfoObj.getCountry());
                // The first gender literal maps to 1, the second to 0, and any other text or a
                // null one to -1.
                final String gender = userInfoObj.getGenderText();
                if (gender != null) {
                    if (gender.equals("男")) {
                        accountInfo.setGender(1);
                    } else if (gender.equals("女")) {
                        accountInfo.setGender(0);
                    } else {
                        accountInfo.setGender(-1);
                    }
                } else {
                    accountInfo.setGender(-1);
                }
                accountInfo.setLogo(userInfoObj.getLogo());
                accountInfo.setProvince(userInfoObj.getProvince());
            }
            return accountInfo;
        }

        // A null client gives null, not an empty AccountInfo.
        return null;
    }

    public OAuthToken getSession(String clientKey) {
        final OAuthClient client = findClient(clientKey);
        // This is the access token; getSessionData returns the refresh token.
        return client != null ? client.getAccessToken() : null;
    }

    public AccountInfo getAccountInfo(String clientKey) {
        return buildAccountInfo(findClient(clientKey));
    }

    public AccountInfo getAccountInfoByType(String accountKey, int type) {
        if (accountKey == null) {
            return null;
        }
        return buildAccountInfo(findClient(accountKey));
    }

    /**
     * Find client by key.
     * 
     * @param clientKey account name, uid or numerical uin
     * @return OAuthClient object
     */
    public final OAuthClient findClient(String clientKey) {
        if (clientKey == null) {
            return null;
        }

        synchronized (clientsByKey) {
            // A direct hit is returned as is; otherwise each client is checked for its account
            // key, its uin as a decimal string or its uid, and the first match in the map's
            // iteration order wins.
            OAuthClient result = clientsByKey.get(clientKey);
            if (result == null) {
                for (Map.Entry<String, OAuthClient> entry : clientsByKey.entrySet()) {
                    if (entry.getValue().getKey().equals(clientKey) ||
                            clientKey.equals(String.valueOf(entry.getValue().getUserIdLong())) ||
                            clientKey.equals(entry.getValue().getUid()))
                    {
                        result = entry.getValue();
                        break;
                    }
                }

                // Because the alias is stored under the searched key, removeClient has to scan the
                // values to clear it.
                if (result != null) {
                    // cache it for next time search
                    clientsByKey.put(clientKey, result);
                }
            }
            return result;
        }
    }

    public int getClientType(String key) {
        // The key "999" gets type 2, the type handleRequest sends to AnonymousAuthHandler, without
        // a lookup; an unknown key gives 0.
        if ("999".equals(key)) {
            return 2;
        }
        final OAuthClient client = findClient(key);
        if (client != null) {
            return client.getType();
        }
        return 0;
    }

    public String getAccountNameByUin(long uin) {
        final OAuthClient client = findClient(String.valueOf(uin));
        if (client != null) {
            return client.getKey();
        }
        return null;
    }

    public String getAccountName(String uid) {
        final OAuthClient client = findClient(uid);
        if (client != null) {
            return client.getKey();
        }
        return null;
    }

    public OAuthToken getSessionData(String uid) {
        final OAuthClient client = findClient(uid);
        if (client != null) {
            return client.getRefreshToken();
        }
        return null;
    }

    public final byte[] getDeviceKey() {
        try {
            // The ANDROID_ID setting is converted with the default charset; a missing value or any
            // exception yields null.
            String strKey = Settings.Secure.getString(Global.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (strKey != null) {
                return strKey.getBytes();
            } else {
                return null;
            }
        } catch (Exception e) {
            Logger2.w(TAG, "getSaveKey failed,do something", e);
        }
        return null;
    }

    public long getUin(String clientKey) {
        final OAuthClient client = findClient(clientKey);
        if (client != null) {
            return client.getUserIdLong();
        }
        // -1 when no client matches the key.
        return -1;
    }

    public UserId getUserId(String clientKey) {
        final OAuthClient client = findClient(clientKey);
        if (client != null) {
            return client.getUserId();
        }
        return null;
    }

    public UserInfoObj getUserInfo(String nameAccount) {
        final OAuthClient client = findClient(nameAccount);
        return client == null ? null : client.userInfo;
    }

    public boolean isTokenValid(String key) {
        // Validity is judged on the refresh token; only types 1 and 3 read a TTL from config, and
        // all other types use 0.
        final OAuthToken oAuthToken = getSessionData(key);
        if (oAuthToken != null) {
            long realTtl = 0;
            switch (getInstance().getClientType(key)) {
                case 1:
                    realTtl = ConfigManager.getInstance().getValueStore().getLong("StateExpireTimeWechat", 0L);
                    break;
                case 3:
                    realTtl = ConfigManager.getInstance().getValueStore().getLong("StateExpireTimeQQ", 0L);
                    break;
                default:
                    break;
            }
            // A positive TTL decides through hasExceeded, and 0 falls back to the token's own
            // expiry; a negative TTL, say -5, fails both tests and reports the token as expired.
            if (realTtl > 0 && !oAuthToken.hasExceeded(realTtl)) {
                Logger2.i(TAG, "token valid with server realTtl=" + realTtl);
                return true;
            } else if (realTtl == 0 && !oAuthToken.isExpired()) {
                return true;
            } else {
                Logger2.w(TAG, "token expired time=" + realTtl);
                return false;
            }
        }
        return false;
    }

    public final void restoreClients() {
        final String str = PrefsHelper.getString(PREFS_NAME, "");
        if (str.length() > 0) {
            final byte[] bs = ByteUtil.decode(str);

            // The stored text is decoded with ByteUtil and decrypted with a cryptor keyed by
            // getDeviceKey, then split into records on ';' and fields on '|'; a failed decrypt
            // returns without changing the map.
            final DeviceIdCryptor cryptor = new DeviceIdCryptor(getDeviceKey());
            final byte[] decrypt = cryptor.decrypt(bs);
            if (decrypt == null) {
                Logger2.w(TAG, "recoveryClients decrypt failed");
                return;
            }
            final String decryptStr = new String(decrypt);
            if (decryptStr.length() > 0) {
                final String[] items = decryptStr.split(";");
                synchronized (clientsByKey) {
                    for (String item : items) {
                        if (item.length() > 0) {
                            final OAuthClient client = OAuthClient.parse(item.split("\\|"));
                            String clientStr = "NULL";
                            if (client != null) {
                                // Restored clients are keyed by uid only, and other keys are added
                                // back by later findClient lookups. A record that parses to null
                                // is only logged.
                                clientsByKey.put(client.getUid(), client);
                                clientStr = "uid=" + client.getUid() + ", type=" + client.getType();
                            }
                            Logger2.i(TAG, "recoveryClients client= " + clientStr);
                        }
                    }
                    Logger2.i(TAG, "recoveryClients count= " + clientsByKey.size());
                }
            }
        } else {
            Logger2.i(TAG, "recoveryClients count= 0");
        }
    }

    public final void removeClientKeys(OAuthClient client) {
        if (client == null) {
            return;
        }
        // Each call clears every entry whose client matches that identifier; removeClient ignores
        // null or empty ones.
        removeClient(String.valueOf(client.getUserIdLong()));
        removeClient(client.getKey());
        removeClient(client.getUid());
    }

    public void removeClient(String clientKey) {
        if (clientKey == null || clientKey.length() == 0) {
            return;
        }
        synchronized (clientsByKey) {
            // Removing the direct entry is not enough, because the same client may also sit under
            // aliases; the scan drops every entry whose client's key, uid or uin string equals
            // clientKey, through the iterator so the map is not modified under a live iteration.
            clientsByKey.remove(clientKey);

            Iterator<Map.Entry<String, OAuthClient>> itr = clientsByKey.entrySet().iterator();
            while (itr.hasNext()) {
                OAuthClient oAuthClient = itr.next().getValue();
                if (clientKey.equals(oAuthClient.getKey()) || clientKey.equals(oAuthClient.getUid())
                        || clientKey.equals(String.valueOf(oAuthClient.getUserIdLong())))
                {
                    itr.remove();
                }
            }
        }
    }

    public void deleteClient(String clientKey) {
        // The lock covers both steps, so no other thread can change the map between the removal
        // and the write.
        synchronized (clientsByKey) {
            removeClient(clientKey);
            persistClients();
        }
    }

    public final void persistClients() {
        final StringBuilder builder = new StringBuilder();
        synchronized (clientsByKey) {
            for (OAuthClient client : clientsByKey.values()) {
                builder.append(client.toString());
                // Each record ends with ';', the separator restoreClients splits on.
                builder.append(";");
            }
            if (builder.length() == 0) {
                // An empty map removes the stored value, so the next restore finds an empty
                // string.
                final SharedPreferences.Editor editor = PrefsHelper.remove(PREFS_NAME);
                editor.commit();
            } else {
                final DeviceIdCryptor cryptor = new DeviceIdCryptor(getDeviceKey());
                final byte[] b = cryptor.encrypt(builder.toString().getBytes());
                if (b == null) {
                    // A failed encryption also removes the stored value, so the next restore
                    // starts with no clients rather than an older set.
                    PrefsHelper.remove(PREFS_NAME).commit();
                    Logger2.w(TAG, "saveClients encrypt failed");
                } else {
                    final SharedPreferences.Editor edit = PrefsHelper.putString(PREFS_NAME, ByteUtil.encode(b));
                    edit.commit();
                }
            }
            Logger2.i(TAG, "saveClients client size=" + clientsByKey.size()
                    + ", save str len=" + builder.length());
        }
    }

    /**
     * update AccessToken only
     */
    public void updateSession(String clientKey, OAuthToken sessionAccessToken) {
        synchronized (clientsByKey) {
            // findClient takes the same lock again, which the reentrant monitor allows; without a
            // matching client nothing is persisted.
            final OAuthClient client = findClient(clientKey);
            if (client != null) {
                client.setAccessToken(sessionAccessToken);
                persistClients();
            }
        }
    }

    /**
     * Re-keys the client under the new uid and moves its B2 ticket along.
     */
    public void updateUid(String clientKey, UserId newUid) {
        if (newUid == null) {
            return;
        }
        synchronized (clientsByKey) {
            OAuthClient client = findClient(clientKey);
            if (client != null) {
                final long oriUin = client.getUserIdLong();
                // A client already on the new uin is left as is, and nothing is persisted.
                if (oriUin == newUid.uin) {
                    Logger2.i(TAG, "same uid,nothing changed");
                    return;
                }
                // The old ticket and all alias entries are taken while the client still holds its
                // old identifiers, before setUserId replaces them.
                final B2Ticket oriB2 = KeyUtil.getB2Ticket(oriUin);
                Logger2.i(TAG, "setUid nameAccount=" + clientKey + ", uid=" + newUid + ", oriUin="
                        + oriUin + ", hasOriB2=" + (oriB2 != null));

                removeClientKeys(client);
                client.setUserId(newUid);
                Logger2.i(TAG, "saveClients client uid=" + client.getUid() + ", type=" + client.getType());
                clientsByKey.put(client.getUid(), client);
                persistClients();

                if (oriB2 != null) {
                    // The old uin's B2 ticket is registered under the new uin only after the map
                    // has been saved.
                    KeyUtil.markValid(newUid.uin, oriB2, true);
                }
            }
        }
    }
}
