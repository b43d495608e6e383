/*
 * Declares the read-only getters that both LoginResult and its Builder implement, so code can read
 * the six login-result fields from a built message or from a builder still being filled.
 */
package com.tencent.trpcprotocol.cupid.login.cupidLogin;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Each string field has two getters: the String itself and a UTF-8 ByteString, which LoginResult
 * encodes afresh on every call.
 */
public interface LoginResultOrBuilder extends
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
     * content
     */
    String getContent();
    /**
     * content
     */
    ByteString getContentBytes();

    /**
     * explicitId
     */
    long getExplicitId();

    /**
     * sdkSig
     */
    String getSdkSig();
    /**
     * sdkSig
     */
    ByteString getSdkSigBytes();

    /**
     * hasRegister
     */
    boolean getHasRegister();
}
