package com.tencent.aisee.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.aisee.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Shows the text of a log file (extra "LogFilePath"), under the feedback id ("fid") when given. */
public class ViewLogActivity extends BaseAbstractActivity {
    public TextView tvLog;

    @Override
    public int getContentViewId() {
        return R.layout.com_tencent_aisee_view_log;
    }

    @Override
    public void setTitle() {
        String fid = getIntent().getStringExtra("fid");
        setTitle(fid == null ? getString(R.string.view_log) : getString(R.string.view_log) + " " + fid);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tvLog = findViewById(R.id.tv_log);
    }

    @Override
    public void initData() {
        String path = getIntent().getStringExtra("LogFilePath");
        try {
            tvLog.setText(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            tvLog.setText(getString(R.string.log_unreadable, String.valueOf(path)));
        }
    }
}
