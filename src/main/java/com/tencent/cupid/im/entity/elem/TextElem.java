package com.tencent.cupid.im.entity.elem;

/**
 * The text of a message; null when the message has no text element.
 */
public final class TextElem {
    public String text;

    public TextElem(String text) {
        this.text = text;
    }
}
