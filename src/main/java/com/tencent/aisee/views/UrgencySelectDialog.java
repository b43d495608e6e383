package com.tencent.aisee.views;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.tencent.aisee.R;

import java.util.Arrays;

/**
 * Picks a feedback's urgency: Low, Middle or High (argument "urgency_key" is the current one); the
 * choice goes to the callback and closes the dialog.
 */
public class UrgencySelectDialog extends DialogFragment {
    public static final String[] KEYS = {"Low", "Middle", "High"};

    public UrgencySelectCallback callback;

    public interface UrgencySelectCallback {
        void onUrgencyDegreeSelect(String key);
    }

    public void setCallback(UrgencySelectCallback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String current = getArguments() == null ? null : getArguments().getString("urgency_key");
        String[] labels = {getString(R.string.urgency_low), getString(R.string.urgency_middle), getString(R.string.urgency_high)};
        return new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(labels, Arrays.asList(KEYS).indexOf(current), (dialog, which) -> {
                    if (callback != null) {
                        callback.onUrgencyDegreeSelect(KEYS[which]);
                    }
                    dismiss();
                })
                .create();
    }
}
