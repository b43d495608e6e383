package com.tencent.aisee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tencent.aisee.R;

/** Edits an annotation's text (extra "text"); done answers RESULT_OK with "result". */
public class EditInputActivity extends BaseAbstractActivity {
    public EditText etInput;

    @Override
    public int getContentViewId() {
        return R.layout.com_tencent_aisee_edit_input;
    }

    @Override
    public void setTitle() {
        setTitle(getString(R.string.add_pic_label));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        etInput = findViewById(R.id.et_input);
        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    @Override
    public void initData() {
        String text = getIntent().getStringExtra("text");
        if (text != null) {
            etInput.setText(text);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_done) {
            setResult(RESULT_OK, new Intent().putExtra("result", etInput.getText().toString()));
            finish();
        }
    }
}
