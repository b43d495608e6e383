/*
 * Base for login providers, holding the result listener, the CoreInfo a login fills in, and the
 * context that subclasses set in init.
 */
package app.login;

import android.content.Context;

import com.lanteria.account.bean.CoreInfo;

import app.login.callback.ResultListener;

public abstract class LoginBase {

    public ResultListener callback;

    public CoreInfo coreInfo;

    public Context context;

    /**
     * Does nothing by default; subclasses override login and logout.
     */
    public void login(ResultListener callback) {
    }

    public void logout() {
    }

    public void setCoreInfo(CoreInfo coreInfo) {
        this.coreInfo = coreInfo;
    }
}
