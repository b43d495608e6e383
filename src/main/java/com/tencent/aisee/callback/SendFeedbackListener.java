package com.tencent.aisee.callback;

import com.tencent.aisee.network.model.CallbackData;

/** Told of a submitted feedback (its id in the data). */
public interface SendFeedbackListener {
    void callback(CallbackData data);
}
