package com.tencent.aisee.callback;

/** The host's custom actions; the SDK only keeps and hands it back. */
public interface CustomActionListener {
}
