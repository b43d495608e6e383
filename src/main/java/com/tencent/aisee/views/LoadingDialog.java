/*
 * Shows a loading dialog with a text message, built through the nested Builder from an inflated
 * layout and a themed style. The dialog keeps its context as an Activity and skips show and
 * dismiss once that activity is finishing.
 */
package com.tencent.aisee.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.aisee.R;

public class LoadingDialog extends Dialog {
    public Activity context;

    public LoadingDialog(Context context) {
        super(context);
        // Because of this cast, a context that is not an Activity throws ClassCastException here.
        this.context = (Activity) context;
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = (Activity) context;
    }

    @Override
    public void dismiss() {
        // While the activity is finishing, the call does not reach Dialog at all.
        if (!context.isFinishing()) super.dismiss();
    }

    @Override
    public void show() {
        if (!context.isFinishing()) super.show();
    }

    public static class Builder {
        /**
         * Both flags default to false when their setters are not called, which makes the dialog
         * non-cancelable.
         */
        public boolean isCancelOutside;
        public boolean isCancelable;
        public String message;
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Inflates with a null root because the layout becomes the dialog's content view; the
         * context must be an Activity because it is passed to the LoadingDialog constructor.
         */
        @SuppressLint("InflateParams")
        public LoadingDialog create() {
            // get the layout inflater
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // inflate and get the layout
            View layout = inflater.inflate(
                    R.layout.com_tencent_aisee_loading_dialog,
                    null, false);
            // set the dialog theme
            LoadingDialog loadingDialog = new LoadingDialog(context,
                    R.style.MyDialogStyle);
            // set the content message
            TextView tv = layout.findViewById(R.id.tv_dialog_tip);
            // A null message leaves the tip text empty.
            tv.setText(message);
            loadingDialog.setContentView(layout);
            loadingDialog.setCancelable(isCancelable);
            loadingDialog.setCanceledOnTouchOutside(isCancelOutside);
            return loadingDialog;
        }

        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setMessage(String msg) {
            this.message = msg;
            return this;
        }
    }
}
