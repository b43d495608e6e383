package com.tencent.aisee.activity;

import app.logging.impl.MobileLogger;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.shell.net.NetworkUtil;

import com.google.gson.Gson;

import com.tencent.aisee.AiSee;
import com.tencent.aisee.R;
import com.tencent.aisee.global.AiseConfig;
import com.tencent.aisee.network.model.AiseCmd;
import com.tencent.aisee.network.model.CallbackData;
import com.tencent.aisee.proguard.AppSettingsUtil;
import com.tencent.aisee.proguard.BitmapUtils;
import com.tencent.aisee.proguard.FeedbackUploader;
import com.tencent.aisee.proguard.FileChooserHelper;
import com.tencent.aisee.proguard.ImageFileUtils;
import com.tencent.aisee.proguard.StoragePermissions;
import com.tencent.aisee.proguard.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Back-key, back-button and close-button handling all treat WebView history first and finish the
 * activity only when there is none to go back to.
 */
public class WebViewBrowser extends BaseAbstractActivity {
    public WebView mWebView;
    public boolean isLoading;
    /**
     * Shown in place of the WebView by checkNetworkStatus; tapping it retries the load with the
     * stored url.
     */
    public LinearLayout networkErrorLayout;
    /**
     * Kept from initData so the error layout's retry can reload the same address.
     */
    public String url;
    /**
     * Raw type because it holds either a ValueCallback<Uri> from the older openFileChooser
     * overloads or a ValueCallback<Uri[]> from onShowFileChooser; onActivityResult picks the
     * argument form by SDK level.
     */
    public ValueCallback mUploadMessage;
    /**
     * Set by onShowFileChooser when storage permission was not yet granted, and called from
     * onRequestPermissionsResult for request code 6.
     */
    public PermissionListener mListener;
    /**
     * Assigned in initViews and used where an Activity is needed for local broadcasts and path
     * lookup.
     */
    public Activity context;
    /**
     * Callback that lets the file chooser resume after the runtime permission dialog returns.
     */
    public interface PermissionListener {
        void success();
        void fail();

    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        context = this;
        mWebView = findViewById(R.id.webview);
        networkErrorLayout = (LinearLayout) findViewById(R.id.error_layout);
        // The activity itself is the click listener, so a tap on the error layout lands in onClick
        // and retries the load.
        networkErrorLayout.setOnClickListener(this);
        WebSettings webSettings = mWebView.getSettings();
        //启用javascript
        webSettings.setJavaScriptEnabled(true);
        //启用插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //是否支持视窗缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Pages are always fetched from the network rather than the cache, so each load shows the
        // current state.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(false);
        //禁止http脚本等主动内容的混合访问，图片等被动内容照旧
        if (Build.VERSION.SDK_INT > 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Strips any JavaScript interfaces under these names so page script cannot call into them.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");

        // The FLAG_DEBUGGABLE bit is masked out of the app flags, so remote inspection is turned
        // on only for debuggable builds.
        if (Build.VERSION.SDK_INT >= 19
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        setWebViewClient();
        setWebChromeClient();
    }

    @Override
    public int getContentViewId() {
        return R.layout.com_tencent_aisee_show_website;
    }

    @Override
    public void initData() {
        // A missing or empty extra loads nothing and leaves the error layout's visibility as the
        // layout defines it.
        url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            Log.d(WebViewBrowser.class.getSimpleName(), "url:" + url);
            checkNetworkStatus(url);
        }
    }

    /**
     * Checks the network on every call, including retries from the error layout, and swaps which
     * of the two views is visible before loading.
     */
    public void checkNetworkStatus(String url) {
        if (!NetworkUtil.isNetworkAvailable()) {
            networkErrorLayout.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            ToastUtil.show(mContext, getString(R.string.tip_network_error));
        } else {
            networkErrorLayout.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void setTitle() {
        setTitle(getString(R.string.feedback_detail));
    }

    public void setWebViewClient() {
        /**
         * WebViewClient 就是辅助 WebView 处理各种通知 & 请求事件，
         */
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Together with onPageStarted, this keeps isLoading true only while a page is in
                // flight.
                if (isLoading) {
                    isLoading = false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                isLoading = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                try {
                    if (handleSubmitCallback(url)) {
                        return true;
                    }

                    if (handleLogCallback(url)) {
                        return true;
                    }

                    if (handleDebugCmd(url)) {
                        return true;
                    }
                } catch (Exception ex) {
                }
                return false;
            }
        });
    }

    // 处理提交问题的响应
    public boolean handleSubmitCallback(String url) {
        if (url.startsWith("aisee://feedback/info?data=")) {
            url = Uri.decode(url.replace("aisee://feedback/info?data=", ""));
            MobileLogger.debug(url);
            // 解析 Json数据
            Gson resultConverter = new Gson();
            CallbackData data = resultConverter.fromJson(url, CallbackData.class);
            // 额外参数
            Map<String, String> extrMap = AiseConfig.getInstance().getExtraParams();
            // The version entry is added to the extra parameters sent with every upload.
            extrMap.put("aisee_version", "1.6.1.1");

            if (data != null) {
                FeedbackUploader.uploadFeedback(data.getId(), extrMap);
                // The listener is fired once and then unregistered, so a second submit on the same
                // page uploads but no longer notifies it.
                if (AiSee.getInstance().getSendFeedbackListener() != null) {
                    AiSee.getInstance().getSendFeedbackListener().callback(data);
                    AiSee.getInstance().unRegisterSendFeedbackListener();
                }
            }
            return true;
        }
        return false;
    }

    // 处理日志回调
    public boolean handleLogCallback(String url) {
        if (url.startsWith("aisee://debug/feedback/detail?data=")) {
            if (!AiSee.getInternalFeedback()) {
                return true;
            }
            url = Uri.decode(url.replace("aisee://debug/feedback/detail?data=", ""));
            // 请求当前反馈的日志文件，并跳入日志页面
            Gson resultConverter = new Gson();
            CallbackData data = resultConverter.fromJson(url, CallbackData.class);
            if (data == null) {
                return true;
            }

            String filePath = null;

            String id = data.getId();
            String logPath = ImageFileUtils.getLogDir(this);
            File[] logFiles = new File(logPath).listFiles();
            if (logFiles == null) {
                return true;
            }
            Log.d("TEST", "files length:" + logFiles.length);
            for (File file : logFiles) {
                if (file.isFile()) {
                    // A log file matches when its name before the last dot equals the feedback id,
                    // e.g. "42.log" gives "42".
                    String index = file.getName().substring(0, file.getName().lastIndexOf("."));
                    if (index.equals(id)) {
                        filePath = file.getAbsolutePath();
                        break;
                    }
                }
            }
            // When no file matched, the configured token is passed in place of a file path, along
            // with the id.
            AiSee.jumpToLogActivityWithFid(this, TextUtils.isEmpty(filePath) ? AiseConfig.getInstance().getToken() : filePath, data.getId());
            return true;
        }
        return false;
    }

    // 处理发送指令的回调
    public boolean handleDebugCmd(String url) {
        try {
            if (url.startsWith("aisee://debug/feedback/cmd/detail?")) {
                url = url.replace("aisee://debug/feedback/cmd/detail?", "");
                String dataJson = url.substring(0, url.indexOf("&")).replace("data=", "");
                String cmdJson = url.substring(url.indexOf("&") + 1, url.length()).replace("cmd=", "");

                // 解析 Json数据
                Gson resultConverter = new Gson();
                AiseCmd cmd = resultConverter.fromJson(cmdJson, AiseCmd.class);

                Log.d("AiSee", "cmd:" + cmdJson + "data:" + dataJson);
                // The broadcast goes out before the switch, so receivers get every command whether
                // or not the screen then closes.
                Intent intent = new Intent("com.tencent.aisee.cmd.out");
                intent.putExtra("aisee_cmd", cmdJson);
                intent.putExtra("aisee_cmd_data", dataJson);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                // The screen closes with RESULT_OK and action "finish" only when the response
                // result equals the response type ("1"/"1" or "2"/"2"); any other pair just
                // consumes the URL.
                switch (cmd.getResponseType()) {
                    case "1":
                        if (cmd.getResponseResult().equals("1")) {
                            Intent intent2 = new Intent();
                            intent2.putExtra("action", "finish");
                            setResult(RESULT_OK, intent2);
                            finish();
                        }
                        break;
                    case "2":
                        if (cmd.getResponseResult().equals("2")) {
                            Intent intent2 = new Intent();
                            intent2.putExtra("action", "finish");
                            setResult(RESULT_OK, intent2);
                            finish();
                        }
                        break;
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setWebChromeClient() {
        // The openFileChooser overloads carry no @Override; older WebViews find them by signature.
        // Each first answers any pending callback with null so the page stops waiting on it, then
        // stores the new one.
        mWebView.setWebChromeClient(new WebChromeClient() {

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = valueCallback;
                // The older paths launch the image picker straight away with no storage permission
                // check.
                FileChooserHelper.launchImagePicker(mContext);
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = valueCallback;
                FileChooserHelper.launchImagePicker(mContext);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = valueCallback;
                FileChooserHelper.launchImagePicker(mContext);
            }

            @Override
            @SuppressLint("NewApi")
            public boolean onShowFileChooser(WebView view,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = filePathCallback;

                // When permission is already available the chooser opens now. Otherwise a listener
                // is installed and the chooser opens once the permission result arrives.
                if (StoragePermissions.requestStoragePermissions(mContext)) {
                    FileChooserHelper.launchFileChooser(mContext);
                } else {
                    setPermissionListener(new PermissionListener() {
                        @Override
                        public void success() {
                            FileChooserHelper.launchFileChooser(mContext);
                        }

                        @Override
                        public void fail() {

                        }
                    });
                }
                // Returning true tells the WebView that the stored callback will be answered later
                // from onActivityResult.
                return true;
            }
        });
    }

    public void setPermissionListener(PermissionListener permissionListener) {
        mListener = permissionListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9 is handled; without a pending callback there is no one to deliver
        // to.
        if (requestCode == 9) {
            if (mUploadMessage == null) {
                return;
            }
            Uri uri = null;
            // A cancelled pick or missing data leads to the empty branch below, which delivers an
            // empty array on Lollipop and later, then clears the callback.
            if (data != null && resultCode == RESULT_OK) {
                uri = data.getData();
            } else {
                uri = null;
            }
            if (uri != null) {
                final Uri finalUri = uri;
                final Uri finalUri1 = uri;
                // Work runs off the main thread because reading the MIME type and compressing an
                // image can be slow.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            String mimeType = BitmapUtils.getMimeType(mContext, finalUri);
                            Uri savedUri = finalUri1;
                            // 图片先压缩再上传
                            if (!TextUtils.isEmpty(mimeType) && mimeType.contains("image")) {
                                String filePath = ImageFileUtils.getPath(context, finalUri1);
                                String imagePath = BitmapUtils.compressBitmap(filePath, mContext, 10);
                                savedUri = Uri.fromFile(new File(imagePath));
                            }
                            // From Lollipop on, the callback came from onShowFileChooser and
                            // expects an array; older paths expect a single Uri.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                if (savedUri != null) {
                                    mUploadMessage.onReceiveValue(new Uri[]{savedUri});
                                } else {
                                    mUploadMessage.onReceiveValue(new Uri[]{});
                                }
                            } else {
                                mUploadMessage.onReceiveValue(savedUri);
                            }
                            mUploadMessage = null;
                        } catch (Exception e) {
                            // If compression or lookup fails, the original Uri is still delivered
                            // on Lollipop and later, so the page receives the file uncompressed.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                mUploadMessage.onReceiveValue(new Uri[]{finalUri});
                            }
                            mUploadMessage = null;
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mUploadMessage.onReceiveValue(new Uri[]{});
                }
                mUploadMessage = null;

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 捕获返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history and finishes only when there is none, always
        // consuming the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            //加载空白页
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            //清除历史记录
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * 判断是否授权
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 6 is handled; index i of grantResults matches permissions[i], so each
        // denied permission name is listed in the dialog.
        switch (requestCode) {
            case 6: {
                List<Integer> deniedList = new ArrayList<>();
                int index = 0;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        deniedList.add(index);
                    }
                    index++;
                }
                if (!deniedList.isEmpty()) {
                    StringBuilder str = new StringBuilder();
                    str.append("无法获取此权限: \n");
                    for (Integer num : deniedList) {
                        str.append(permissions[num]).append("\n");
                    }
                    str.append("请手动设置");
                    final AlertDialog dialog = new AlertDialog.Builder(this).create();
                    dialog.setTitle("警告");
                    dialog.setMessage(str.toString());
                    // The dialog's button opens this app's system settings page, then closes the
                    // dialog and finishes the activity.
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            AppSettingsUtil.openAppSettings(mContext, mContext.getPackageName());
                            dialogInterface.dismiss();
                            finish();
                        }
                    });
                    dialog.show();
                }
                mListener.success();
            }
            break;
        }
    }

    @Override
    public void onClick(View view) {
        // iv_back follows the same history rule as the hardware back key, iv_close always
        // finishes, and error_layout retries the stored url.
        int id = view.getId();
        if (id == R.id.iv_back) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
        if (id == R.id.iv_close) {
            finish();
        }
        if (id == R.id.error_layout) {
            checkNetworkStatus(url);
        }
    }


}
