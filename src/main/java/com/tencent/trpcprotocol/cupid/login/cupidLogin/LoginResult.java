package com.tencent.trpcprotocol.cupid.login.cupidLogin;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class LoginResult extends GeneratedMessageLite<LoginResult, LoginResult.Builder>
    implements LoginResultOrBuilder {

    /**
     * retcode
     */
    public static final int RETCODE_FIELD_NUMBER = 1;
    public int retcode_;
    /**
     * retmsg
     */
    public static final int RETMSG_FIELD_NUMBER = 2;
    public String retmsg_ = "";
    /**
     * content
     */
    public static final int CONTENT_FIELD_NUMBER = 3;
    public String content_ = "";
    /**
     * explicitId
     */
    public static final int EXPLICIT_ID_FIELD_NUMBER = 4;
    public long explicitId_;
    /**
     * sdkSig
     */
    public static final int SDK_SIG_FIELD_NUMBER = 5;
    public String sdkSig_ = "";
    /**
     * hasRegister
     */
    public static final int HASREGISTER_FIELD_NUMBER = 6;
    public boolean hasRegister_;

    @Override
    public int getRetcode() {
        return retcode_;
    }

    private void setRetcode(int value) {
        
        retcode_ = value;
    }

    private void clearRetcode() {
        
        retcode_ = 0;
    }

    @Override
    public String getRetmsg() {
        return retmsg_;
    }

    @Override
    public ByteString getRetmsgBytes() {
        return ByteString.copyFromUtf8(retmsg_);
    }

    private void setRetmsg(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        
        retmsg_ = value;
    }

    private void clearRetmsg() {
        
        retmsg_ = getDefaultInstance().getRetmsg();
    }

    private void setRetmsgBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        retmsg_ = value.toStringUtf8();
    }

    @Override
    public String getContent() {
        return content_;
    }

    @Override
    public ByteString getContentBytes() {
        return ByteString.copyFromUtf8(content_);
    }

    private void setContent(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        
        content_ = value;
    }

    private void clearContent() {
        
        content_ = getDefaultInstance().getContent();
    }

    private void setContentBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        content_ = value.toStringUtf8();
    }

    @Override
    public long getExplicitId() {
        return explicitId_;
    }

    private void setExplicitId(long value) {
        
        explicitId_ = value;
    }

    private void clearExplicitId() {
        
        explicitId_ = 0L;
    }

    @Override
    public String getSdkSig() {
        return sdkSig_;
    }

    @Override
    public ByteString getSdkSigBytes() {
        return ByteString.copyFromUtf8(sdkSig_);
    }

    private void setSdkSig(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        
        sdkSig_ = value;
    }

    private void clearSdkSig() {
        
        sdkSig_ = getDefaultInstance().getSdkSig();
    }

    private void setSdkSigBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        sdkSig_ = value.toStringUtf8();
    }

    @Override
    public boolean getHasRegister() {
        return hasRegister_;
    }

    private void setHasRegister(boolean value) {
        
        hasRegister_ = value;
    }

    private void clearHasRegister() {
        
        hasRegister_ = false;
    }

    public static LoginResult parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LoginResult parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LoginResult parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LoginResult parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LoginResult parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LoginResult parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LoginResult parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LoginResult parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LoginResult parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LoginResult parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LoginResult parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LoginResult parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(LoginResult prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginResult}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    LoginResult, Builder> implements
            LoginResultOrBuilder {
        // Construct using com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginResult.newBuilder()
        public Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * retcode
         */
        @Override
        public int getRetcode() {
            return instance.getRetcode();
        }
        /**
         * retcode
         */
        public Builder setRetcode(int value) {
            copyOnWrite();
            instance.setRetcode(value);
            return this;
        }
        /**
         * retcode
         */
        public Builder clearRetcode() {
            copyOnWrite();
            instance.clearRetcode();
            return this;
        }

        /**
         * retmsg
         */
        @Override
        public String getRetmsg() {
            return instance.getRetmsg();
        }
        /**
         * retmsg
         */
        @Override
        public ByteString getRetmsgBytes() {
            return instance.getRetmsgBytes();
        }
        /**
         * retmsg
         */
        public Builder setRetmsg(String value) {
            copyOnWrite();
            instance.setRetmsg(value);
            return this;
        }
        /**
         * retmsg
         */
        public Builder clearRetmsg() {
            copyOnWrite();
            instance.clearRetmsg();
            return this;
        }
        /**
         * retmsg
         */
        public Builder setRetmsgBytes(ByteString value) {
            copyOnWrite();
            instance.setRetmsgBytes(value);
            return this;
        }

        /**
         * content
         */
        @Override
        public String getContent() {
            return instance.getContent();
        }
        /**
         * content
         */
        @Override
        public ByteString getContentBytes() {
            return instance.getContentBytes();
        }
        /**
         * content
         */
        public Builder setContent(String value) {
            copyOnWrite();
            instance.setContent(value);
            return this;
        }
        /**
         * content
         */
        public Builder clearContent() {
            copyOnWrite();
            instance.clearContent();
            return this;
        }
        /**
         * content
         */
        public Builder setContentBytes(ByteString value) {
            copyOnWrite();
            instance.setContentBytes(value);
            return this;
        }

        /**
         * explicitId
         */
        @Override
        public long getExplicitId() {
            return instance.getExplicitId();
        }
        /**
         * explicitId
         */
        public Builder setExplicitId(long value) {
            copyOnWrite();
            instance.setExplicitId(value);
            return this;
        }
        /**
         * explicitId
         */
        public Builder clearExplicitId() {
            copyOnWrite();
            instance.clearExplicitId();
            return this;
        }

        /**
         * sdkSig
         */
        @Override
        public String getSdkSig() {
            return instance.getSdkSig();
        }
        /**
         * sdkSig
         */
        @Override
        public ByteString getSdkSigBytes() {
            return instance.getSdkSigBytes();
        }
        /**
         * sdkSig
         */
        public Builder setSdkSig(String value) {
            copyOnWrite();
            instance.setSdkSig(value);
            return this;
        }
        /**
         * sdkSig
         */
        public Builder clearSdkSig() {
            copyOnWrite();
            instance.clearSdkSig();
            return this;
        }
        /**
         * sdkSig
         */
        public Builder setSdkSigBytes(ByteString value) {
            copyOnWrite();
            instance.setSdkSigBytes(value);
            return this;
        }

        /**
         * hasRegister
         */
        @Override
        public boolean getHasRegister() {
            return instance.getHasRegister();
        }
        /**
         * hasRegister
         */
        public Builder setHasRegister(boolean value) {
            copyOnWrite();
            instance.setHasRegister(value);
            return this;
        }
        /**
         * hasRegister
         */
        public Builder clearHasRegister() {
            copyOnWrite();
            instance.clearHasRegister();
            return this;
        }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new LoginResult();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                    "retcode_",
                    "retmsg_",
                    "content_",
                    "explicitId_",
                    "sdkSig_",
                    "hasRegister_",
                };
                String info =
                    "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u000b\u0002" +
                    "\u0208\u0003\u0208\u0004\u0003\u0005\u0208\u0006\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<LoginResult> parser = PARSER;
                if (parser == null) {
                    synchronized (LoginResult.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<LoginResult>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    public static final LoginResult DEFAULT_INSTANCE;
    static {
        LoginResult defaultInstance = new LoginResult();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                LoginResult.class, defaultInstance);
    }

    public static LoginResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static volatile com.google.protobuf.Parser<LoginResult> PARSER;

    public static com.google.protobuf.Parser<LoginResult> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
