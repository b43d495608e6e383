/*
 * Declares the getters shared by LoginRsp and its Builder for the return code, message and nested
 * LoginResult.
 */
package com.tencent.trpcprotocol.cupid.login.cupidLogin;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Use hasResult to detect an unset result, because getResult then returns LoginResult's default
 * instance rather than null.
 */
public interface LoginRspOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * retcode
     */
    int getRetcode();

    /**
     * retmsg
     */
    String getRetmsg();
    /**
     * retmsg
     */
    ByteString getRetmsgBytes();

    /**
     * result
     */
    boolean hasResult();
    /**
     * result
     */
    LoginResult getResult();
}
