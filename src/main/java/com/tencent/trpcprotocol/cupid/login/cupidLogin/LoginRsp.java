package com.tencent.trpcprotocol.cupid.login.cupidLogin;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class LoginRsp extends GeneratedMessageLite<LoginRsp, LoginRsp.Builder>
    implements LoginRspOrBuilder {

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
     * result
     */
    public static final int RESULT_FIELD_NUMBER = 3;
    public LoginResult result_;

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
    public boolean hasResult() {
        return result_ != null;
    }

    @Override
    public LoginResult getResult() {
        return result_ == null?
            LoginResult.getDefaultInstance() : result_;
    }

    private void setResult(LoginResult value) {
        if (value == null) {
            throw new NullPointerException();
        }
        result_ = value;
        
    }

    private void setResult(
            LoginResult.Builder builderForValue) {
        result_ = builderForValue.build();
        
    }

    private void mergeResult(LoginResult value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (result_ != null &&
            result_ != LoginResult.getDefaultInstance()) {
            result_ =
                LoginResult.newBuilder(result_).mergeFrom(value).buildPartial();
        } else {
            result_ = value;
        }
        
    }

    private void clearResult() {  result_ = null;
        
    }

    public static LoginRsp parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LoginRsp parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LoginRsp parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LoginRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LoginRsp parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LoginRsp parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LoginRsp parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LoginRsp parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LoginRsp parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LoginRsp parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LoginRsp parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LoginRsp parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(LoginRsp prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginRsp}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    LoginRsp, Builder> implements
            LoginRspOrBuilder {
        // Construct using com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginRsp.newBuilder()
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
         * result
         */
        @Override
        public boolean hasResult() {
            return instance.hasResult();
        }
        /**
         * result
         */
        @Override
        public LoginResult getResult() {
            return instance.getResult();
        }
        /**
         * result
         */
        public Builder setResult(LoginResult value) {
            copyOnWrite();
            instance.setResult(value);
            return this;
            }
        /**
         * result
         */
        public Builder setResult(
                LoginResult.Builder builderForValue) {
            copyOnWrite();
            instance.setResult(builderForValue);
            return this;
        }
        /**
         * result
         */
        public Builder mergeResult(LoginResult value) {
            copyOnWrite();
            instance.mergeResult(value);
            return this;
        }
        /**
         * result
         */
        public Builder clearResult() {  copyOnWrite();
            instance.clearResult();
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
                return new LoginRsp();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                    "retcode_",
                    "retmsg_",
                    "result_",
                };
                String info =
                    "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u000b\u0002" +
                    "\u0208\u0003\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<LoginRsp> parser = PARSER;
                if (parser == null) {
                    synchronized (LoginRsp.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<LoginRsp>(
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


    public static final LoginRsp DEFAULT_INSTANCE;
    static {
        LoginRsp defaultInstance = new LoginRsp();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                LoginRsp.class, defaultInstance);
    }

    public static LoginRsp getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static volatile com.google.protobuf.Parser<LoginRsp> PARSER;

    public static com.google.protobuf.Parser<LoginRsp> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
