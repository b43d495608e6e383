/*
 * Maps a LoginType to the login module that ModuleRegistry holds for QQ or WX; any other constant
 * yields null, which callers check.
 */
package app.account;

import app.login.LoginBase;
import app.login.QqLogin;
import app.login.WxLogin;
import app.login.callback.LoginType;
import app.module.ModuleRegistry;

public class LoginPlatformFactory {

    public static LoginBase create(LoginType platformType) {

        switch (platformType) {
            case QQ:
                return ModuleRegistry.getModule(QqLogin.class);

            case WX:
                return ModuleRegistry.getModule(WxLogin.class);
        }
        return null;
    }
}
