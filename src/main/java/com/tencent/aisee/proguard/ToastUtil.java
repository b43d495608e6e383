/*
 * Shows a long, centered toast built from the toast_my_customize layout. show lazily creates one
 * shared instance holding the application context, stores the message on it and builds a fresh
 * Toast on each call, so setMessage must run before createToast.
 */
package com.tencent.aisee.proguard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.aisee.R;

public class ToastUtil {
    @SuppressLint("StaticFieldLeak")
    public static ToastUtil instance;

    public String message;
    public Context mContext;
    public Toast toast;

    public static void show(Context context, String message) {
        if (instance == null) {
            // Only the application context is kept, so the shared instance does not hold on to an
            // Activity; the first caller's context is used for every later toast.
            instance = new ToastUtil(context.getApplicationContext());
        }
        instance.setMessage(message);
        instance.createToast().show();
    }

    public ToastUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Toast createToast() {
        View v = View.inflate(mContext.getApplicationContext(), R.layout.toast_my_customize, null);
        TextView msg = v.findViewById(R.id.tv_toast_msg);
        msg.setText(message);
        toast = new Toast(mContext);
        toast.setView(v);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        return toast;
    }
}
