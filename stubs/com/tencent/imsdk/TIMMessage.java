// Stand-in for the IM SDK's TIMMessage, the wrapper of a native message (private field msg, which
// the app's entity code sets by reflection).
package com.tencent.imsdk;

import com.tencent.imsdk.conversation.Msg;

public class TIMMessage {
    private Msg msg;

    public TIMMessage() {
    }

    public TIMMessage(Msg msg) {
        this.msg = msg;
    }
}
