package com.tencent.aisee.callback;

/** Told when a shake opened the feedback dialog. */
public interface OnShakeListener {
    void onShakeFinished();
}
