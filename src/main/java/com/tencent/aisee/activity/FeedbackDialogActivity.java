package com.tencent.aisee.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.aisee.AiSee;
import com.tencent.aisee.R;

/**
 * What a shake opens: a dialog that offers feedback with a screenshot or without; either closes it,
 * as does cancelling.
 */
public class FeedbackDialogActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Activity activity = this;
        new AlertDialog.Builder(this)
                .setTitle(R.string.question_feedback)
                .setItems(new CharSequence[]{getString(R.string.feedback_with_screenshot), getString(R.string.feedback_without_screenshot)},
                        (dialog, which) -> {
                            if (which == 0) {
                                AiSee.getInstance().invokeScreenShot();
                            } else {
                                AiSee.enterSendFeedbackActivity(activity);
                            }
                            finish();
                        })
                .setOnCancelListener(dialog -> finish())
                .show();
    }
}
