// Stand-in for the IM SDK's text element.
package com.tencent.imsdk.v2;

public class V2TIMTextElem {
    public final String text;

    public V2TIMTextElem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
