/*
 * Read-only accessors shared by the ticket message and its builder; each text field has a String
 * getter and a Bytes getter returning its UTF-8 encoding.
 */
package com.tencent.trpcprotocol.cupid.login.cupidLogin;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface TicketInfoOrBuilder extends MessageLiteOrBuilder {
    String getAccessToken();

    ByteString getAccessTokenBytes();

    String getAuthKey();

    ByteString getAuthKeyBytes();

    /**
     * Only numeric field; reads 0 after clearing.
     */
    int getExpireTime();

    String getOpenId();

    ByteString getOpenIdBytes();

    String getSt();

    ByteString getStBytes();

    String getStkey();

    ByteString getStkeyBytes();
}
