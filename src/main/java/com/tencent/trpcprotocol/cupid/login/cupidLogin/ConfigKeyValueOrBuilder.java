/*
 * Read-only accessors shared by the ConfigKeyValue message and its Builder, so callers can read
 * the app id and the ordered KeyValue items from either.
 */
package com.tencent.trpcprotocol.cupid.login.cupidLogin;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface ConfigKeyValueOrBuilder extends MessageLiteOrBuilder {
    String getAppId();

    ByteString getAppIdBytes();

    /**
     * Valid indexes run from zero to getItemsCount() minus one.
     */
    KeyValue getItems(int i);

    int getItemsCount();

    List<KeyValue> getItemsList();
}
