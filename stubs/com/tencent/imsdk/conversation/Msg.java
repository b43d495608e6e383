// Stand-in for the IM SDK's native message handle: cptr is the native message's address (here an
// id the stand-in gives). The app's entity code sets the private field by reflection.
package com.tencent.imsdk.conversation;

public class Msg {
    private long cptr;

    public Msg() {
    }

    public Msg(long cptr) {
        this.cptr = cptr;
    }
}
