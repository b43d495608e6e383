package com.tencent.aisee.activity;

import android.text.TextUtils;

import com.tencent.aisee.proguard.Utils;

/**
 * The H5 feedback page (extra "url": its index or submit page): the browser on that page with the
 * common parameters, so the page's callbacks (a submitted feedback) reach the SDK's listener.
 */
public class FeedbackActivity extends WebViewBrowser {

    @Override
    public void initData() {
        String page = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(page)) {
            url = Utils.buildUrl(this, page);
            checkNetworkStatus(url);
        }
    }
}
