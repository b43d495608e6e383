package com.tencent.cupid.im.entity.elem;

import com.tencent.imsdk.v2.V2TIMCustomElem;

import java.nio.charset.StandardCharsets;

/**
 * The bytes of a custom message as the UTF-8 text Dart sent them as; null without a custom element.
 */
public final class CustomElem {
    public String data;

    public CustomElem(V2TIMCustomElem elem) {
        this.data = elem == null || elem.getData() == null ? null : new String(elem.getData(), StandardCharsets.UTF_8);
    }
}
