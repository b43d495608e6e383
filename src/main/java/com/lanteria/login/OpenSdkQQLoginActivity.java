/*
 * Hosts the QQ Open SDK login flow in its own activity and reports the outcome to the QqLogin
 * module. onCreate starts the SDK login with a shared listener, and the SDK's reply comes back
 * through onActivityResult, which hands it to that listener. Every listener outcome except
 * onWarning ends in onLoginOk or onLoginFail followed by finish, so the activity lives for a
 * single attempt.
 */
package com.lanteria.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import lib.app.account.R;
import app.config.AppConfig;
import app.log.LogUtil;
import app.login.QqLogin;
import app.module.ModuleRegistry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ登录代理activity
 */
public class OpenSdkQQLoginActivity extends Activity {

    /**
     * One instance serves both the login call in onCreate and the result dispatch in
     * onActivityResult.
     */
    public IUiListener listener = new IUiListener() {
        @Override
        public void onCancel() {
            LogUtil.debug("OpenSdkQQLoginActivity", "IUiListener onCancel");
            // A cancel is reported with code 2001 and closes the activity.
            OpenSdkQQLoginActivity.notifyError(OpenSdkQQLoginActivity.this, 2001, "取消登录");
        }

        @Override
        public void onComplete(Object object) {
            LogUtil.debug("OpenSdkQQLoginActivity", "IUiListener onComplete");
            try {
                // The response is parsed from its string form; a parse failure is reported with
                // the same 2001 code as a cancel.
                JSONObject jsonObject = new JSONObject(object.toString());
                final QqLogin qqLogin = ModuleRegistry.getModule(QqLogin.class);
                qqLogin.onLoginOk(jsonObject);
                // finish comes after onLoginOk returns, so the module has the response before this
                // activity closes.
                finish();
            } catch (JSONException e) {
                LogUtil.errorWithThrowable("OpenSdkQQLoginActivity", e);
                OpenSdkQQLoginActivity.notifyError(OpenSdkQQLoginActivity.this, 2001, "取消登录");
            }
        }

        @Override
        public void onError(UiError uiError) {
            LogUtil.error("OpenSdkQQLoginActivity", "IUiListener onError " +
                    " errorCode " + uiError.errorCode +
                    " message " + uiError.errorMessage +
                    " errorDetail " + uiError.errorDetail);
            // The SDK's error code and message go to onLoginFail unchanged.
            OpenSdkQQLoginActivity.notifyError(OpenSdkQQLoginActivity.this, uiError.errorCode, uiError.errorMessage);
        }

        @Override
        public void onWarning(int i) {
            // Warnings are only logged; the activity stays open.
            LogUtil.info("OpenSdkQQLoginActivity", "onWarning = " + i);
        }
    };

    /**
     * A static helper for the listener that only forwards to finishWithCode.
     */
    public static void notifyError(OpenSdkQQLoginActivity activity, int errorCode, String msg) {
        activity.finishWithCode(errorCode, msg);
    }

    public final void finishWithCode(int errorCode, String msg) {
        final QqLogin qqLogin = ModuleRegistry.getModule(QqLogin.class);
        qqLogin.onLoginFail(errorCode, msg);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.info("OpenSdkQQLoginActivity", "onActivityResult " +
                " requestCode " + requestCode +
                " resultCode " + resultCode);
        // Only the SDK's login request code is dispatched; any other code fails the attempt with
        // -20002 and closes the activity.
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        } else {
            finishWithCode(-20002, "网络异常, -20002");
        }
        // super runs after the dispatch, whichever branch was taken.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar transparent, with content laid out behind it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_qq_login_layout);
        LogUtil.error("OpenSdkQQLoginActivity", "OpenSdkQQLoginActivity onCreate");
        // The build code, as a string, is the SDK app id; the login uses scope "all", and its
        // result reaches listener through onActivityResult.
        Tencent.createInstance(String.valueOf(AppConfig.getBuildCode()), getApplicationContext())
                .login(this, "all", listener);
    }
}
