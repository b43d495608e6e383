/*
 * Shows the outcome of a sent feedback. initViews reads the "fid" extra and shows the id and
 * detail views only when it is non-empty. Tapping the id copies it to the clipboard, and tapping
 * the detail view opens the detail page in WebViewBrowser. The layout depends on two AiSee flags.
 */
package com.tencent.aisee.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.aisee.AiSee;
import com.tencent.aisee.R;
import com.tencent.aisee.global.AiseConfig;
import com.tencent.aisee.proguard.ToastUtil;
import com.tencent.aisee.proguard.Utils;

public class ResultActivity extends BaseAbstractActivity {

    public TextView tvFeedbackId;
    public TextView tvViewFeedbackDetail;
    public String fid;  // 反馈ID

    @Override
    public int getContentViewId() {
        // The alternate layout is used only when getWtyRecurrentProblem and getInternalFeedback
        // both return true.
        if (AiSee.getWtyRecurrentProblem() && AiSee.getInternalFeedback()) {
            return R.layout.com_tencent_aisee_feedback_wty_result;
        }
        return R.layout.com_tencent_aisee_feedback_result;
    }

    @Override
    public void setTitle() {
        setTitle("反馈结果");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        fid = getIntent().getStringExtra("fid");

        tvFeedbackId = findViewById(R.id.tv_feedback_id);
        tvFeedbackId.setOnClickListener(this);
        tvViewFeedbackDetail = findViewById(R.id.tv_view_feedback_detail);
        tvViewFeedbackDetail.setOnClickListener(this);

        // With an empty or missing fid both views are GONE, so their click handlers cannot run
        // without an id.
        if (!TextUtils.isEmpty(fid)) {
            tvFeedbackId.setText(fid);
            tvFeedbackId.setVisibility(View.VISIBLE);
            tvViewFeedbackDetail.setVisibility(View.VISIBLE);
        } else {
            tvFeedbackId.setVisibility(View.GONE);
            tvViewFeedbackDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_feedback_id) {
            copyMigZoneFeedbackLink();
        } else if (view.getId() == R.id.tv_view_feedback_detail) {
            viewFeedbackDetail();
        }
    }

    private void viewFeedbackDetail() {
        Intent intent = new Intent(this, WebViewBrowser.class);
        // The relative path from getFeedbackDetailUrl goes through AiSee.h5Url and then
        // Utils.buildUrl before being passed as the "url" extra.
        String feedbackDetailUrl = Utils.buildUrl(mContext, getFeedbackDetailUrl());
        intent.putExtra("url", feedbackDetailUrl);
        startActivity(intent);
    }

    public String getFeedbackDetailUrl(){
        return AiSee.h5Url("/user-feedbacks/" + fid);
    }

    private void copyMigZoneFeedbackLink() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        StringBuffer sb = new StringBuffer();
        sb.append("反馈ID：" + fid);
        // Only internal feedback adds a second line with a detail link built from fid and the
        // device id from AiseConfig.
        if(AiSee.getInternalFeedback()){
            sb.append("\n");
            sb.append("详情链接：https://oa.feedback.example/an:migzone/discovery/feedbacks/" + fid
                    + "?appId=" + AiseConfig.getInstance().getDeviceId());
        }
        clipboard.setText(sb.toString());
        // The toast is shown right after setText, without checking whether the copy succeeded.
        ToastUtil.show(mContext, "反馈ID及链接复制到粘贴板成功");
    }
}
