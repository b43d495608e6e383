/*
 * Runs one account login through a platform-specific handler and keeps the resulting session data.
 * bindPlatform stores the DataCallback, gets a LoginBase from LoginPlatformFactory, and hands it
 * the shared info object. initialize then starts the handler's login with this object as listener,
 * so onSuccess and onFailure report to the callback. applyLoginResult fills info and notifies the
 * registered listeners, and logout tells them via onCancel. persistTicket, recoverTicket and
 * clearTicket share one Storage key.
 */
package app.account;

import android.content.Context;

import com.lanteria.account.bean.CoreInfo;

import app.core.ContextAware;
import app.login.LoginBase;
import app.login.callback.DataCallback;
import app.login.callback.LoginCallback;
import app.login.callback.LoginInfo;
import app.login.callback.LoginStatus;
import app.login.callback.LoginType;
import app.login.callback.ResultListener;
import app.storage.Storage;
import app.ticket.LoginTicketCodec;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccountFlutterImpl implements ContextAware, ResultListener {

    public static final Logger logger = LoggerFactory.getLogger("AccountFlutterImpl");
    public DataCallback callback;
    public List<LoginCallback> listeners;

    /**
     * One instance is shared by reference with the handler and returned by getInfo, and
     * refreshInfo clears it in place, so all holders see the same data.
     */
    public CoreInfo info = new CoreInfo();

    public LoginType loginPlatform;
    public LoginBase platformHandler;

    public AccountFlutterImpl() {
        new ConcurrentLinkedQueue<>();
        listeners = new LinkedList<>();
    }

    @Override
    public void onSuccess() {
        if (logger.isInfoEnabled()) {
            logger.info("onPlatformSucceed loginType:" + loginPlatform);
        }
        if (callback != null) {
            // Only success is signalled here, with null; the account fields arrive separately
            // through applyLoginResult.
            callback.onData(null);
        }
    }


    @Override
    public void onFailure(int code, int subCode, String msg) {
        LoginStatus status = LoginStatus.FAIL;
        if (logger.isErrorEnabled()) {
            logger.error("login fail " + code + "/" + subCode + " :" + msg);
        }
        // subCode goes only to the log, and the callback receives just code and msg.
        callback.onError(code, msg);
    }

    @Override
    public void init(Context context) {
        LoginStatus status = LoginStatus.FAIL;

    }


    public void addListener(LoginCallback listener) {
        listeners.add(listener);
    }

    public void refreshInfo() {
        info.clear();

    }

    public void clearTicket() {
        Storage.remove("prefs_key_login_ticket");

    }

    public LoginInfo getInfo() {
        return info;
    }

    public void initialize(LoginType platform, DataCallback cb) {
        bindPlatform(platform, cb);
        // The handler reports the outcome back through onSuccess or onFailure of this object.
        platformHandler.login(this);

    }


    public final void bindPlatform(LoginType platformType, DataCallback cb) {
        this.callback = cb;
        loginPlatform = platformType;

        // The factory gives null for any type other than QQ or WX, and then no handler gets the
        // shared info.
        platformHandler = LoginPlatformFactory.create(platformType);
        if (platformHandler != null) {
            platformHandler.setCoreInfo(info);
        }
        LoginStatus status = LoginStatus.BUSY;
        // The ordinal is stored, so reordering LoginType constants changes what earlier stored
        // values mean.
        Storage.putInt("KEY_LOGIN_PLATFORM", platformType.ordinal());
    }

    public void logout() {
        LoginStatus status = LoginStatus.FAIL;
        // A logout before any platform is bound returns without notifying listeners.
        if (platformHandler == null) {
            return;
        }

        this.platformHandler.logout();
        if (logger.isInfoEnabled()) {
            logger.info("logout:" + platformHandler);
        }
        for (LoginCallback callback : listeners) {
            callback.onCancel();
        }
    }

    public void persistTicket() {
        if (logger.isInfoEnabled()) {
            logger.info("persistentLoginTicket, info {}", info.toString());
        }
        // The whole info is encoded under the same key that recoverTicket reads and clearTicket
        // removes.
        Storage.putBytes("prefs_key_login_ticket", LoginTicketCodec.encode(info));
    }

    public void recoverTicket() {
        byte[] ticketBytes = Storage.getBytes("prefs_key_login_ticket");
        // A missing or zero-length entry leaves info unchanged.
        if (ticketBytes == null || ticketBytes.length == 0) {
            if (logger.isInfoEnabled()) {
                logger.info("ticketBytes empty");
            }
            return;
        }
        // The decoded data overwrites the fields of the existing info, so references held
        // elsewhere see the restored values.
        info.readFromParcel(LoginTicketCodec.decode(ticketBytes));
        if (logger.isInfoEnabled()) {
            logger.info("recoverLoginTicket done");
        }
    }

    public void applyLoginResult(Map<String, Object> bundleData) {

        {
            // Each value is cast to the field's type, so a value of another type throws
            // ClassCastException, while an absent key yields null.
            info.a2 = (String) bundleData.get("ilive_a2");
            info.uid = (Long) bundleData.get("ilive_uin");
            info.tinyId = (Long) bundleData.get("ilive_tinyid");
            info.openId = (String) bundleData.get("openid");
            info.accessToken = (String) bundleData.get("access_token");
            info.loginType = (Integer) bundleData.get("loginType");
        }
        // Listeners always receive true, whatever values the map held.
        for (LoginCallback callback : listeners) {
            callback.onResult(true);
        }

    }

}
