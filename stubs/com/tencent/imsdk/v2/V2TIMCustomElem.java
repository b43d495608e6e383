// Stand-in for the IM SDK's custom element (the app's own bytes).
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    public final byte[] data;

    public V2TIMCustomElem(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
