package com.tencent.aisee.callback;

/** Takes a screenshot's path instead of the feedback form. */
public interface ScreenShotListener {
    void onScreenShot(String path);
}
