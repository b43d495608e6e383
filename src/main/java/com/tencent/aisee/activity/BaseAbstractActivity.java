package com.tencent.aisee.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.aisee.R;

/**
 * The SDK's screens: the content view, then the title bar (iv_back closes the screen, tv_title
 * shows the title), setTitle(), initViews and initData, in that order.
 */
public abstract class BaseAbstractActivity extends AppCompatActivity implements View.OnClickListener {
    public Activity mContext;

    public abstract int getContentViewId();

    public abstract void initViews(Bundle savedInstanceState);

    public abstract void initData();

    public abstract void setTitle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getContentViewId());
        for (int id : new int[]{R.id.iv_back, R.id.iv_close}) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
        setTitle();
        initViews(savedInstanceState);
        initData();
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        TextView titleView = findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
