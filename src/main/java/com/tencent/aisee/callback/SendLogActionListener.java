package com.tencent.aisee.callback;

/** The host's send-log action; the SDK only keeps and hands it back. */
public interface SendLogActionListener {
}
