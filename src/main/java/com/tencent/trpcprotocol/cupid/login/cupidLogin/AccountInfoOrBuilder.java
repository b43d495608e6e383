/*
 * Read-only getters shared by AccountInfo and its Builder, so code can read fields from either.
 * Each text field also has a ByteString form, which AccountInfo builds by UTF-8 encoding on each
 * call.
 */
package com.tencent.trpcprotocol.cupid.login.cupidLogin;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface AccountInfoOrBuilder extends MessageLiteOrBuilder {
    int getAccountType();

    String getAvatar();

    ByteString getAvatarBytes();

    String getBusiUid();

    ByteString getBusiUidBytes();

    int getClientType();

    long getExplicitId();

    boolean getIsNewUser();

    int getLoginType();

    String getNick();

    ByteString getNickBytes();

    int getSex();

    String getSignature();

    ByteString getSignatureBytes();

    long getTinyid();

    long getUid();
}
