package com.tencent.trpcprotocol.cupid.login.cupidLogin;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class TicketInfo extends GeneratedMessageLite<TicketInfo, TicketInfo.Builder> implements TicketInfoOrBuilder {
    public static final int ACCESS_TOKEN_FIELD_NUMBER = 3;
    public static final int AUTH_KEY_FIELD_NUMBER = 1;
    public static final TicketInfo DEFAULT_INSTANCE;
    public static final int EXPIRE_TIME_FIELD_NUMBER = 2;
    public static final int OPEN_ID_FIELD_NUMBER = 6;
    public static volatile Parser<TicketInfo> PARSER = null;
    public static final int STKEY_FIELD_NUMBER = 5;
    public static final int ST_FIELD_NUMBER = 4;
    public int expireTime_;
    public String authKey_ = "";
    public String accessToken_ = "";
    public String st_ = "";
    public String stkey_ = "";
    public String openId_ = "";

    private void clearAccessToken() {
        this.accessToken_ = getDefaultInstance().getAccessToken();
    }

    private void clearAuthKey() {
        this.authKey_ = getDefaultInstance().getAuthKey();
    }

    private void clearExpireTime() {
        this.expireTime_ = 0;
    }

    private void clearOpenId() {
        this.openId_ = getDefaultInstance().getOpenId();
    }

    private void clearSt() {
        this.st_ = getDefaultInstance().getSt();
    }

    private void clearStkey() {
        this.stkey_ = getDefaultInstance().getStkey();
    }

    public static TicketInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static TicketInfo parseDelimitedFrom(InputStream input) throws IOException {
        return (TicketInfo) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static TicketInfo parseFrom(CodedInputStream input) throws IOException {
        return (TicketInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TicketInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (TicketInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    private void setAccessToken(String value) {
        if (value != null) {
            this.accessToken_ = value;
            return;
        }
        throw null;
    }

    private void setAccessTokenBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.accessToken_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    private void setAuthKey(String value) {
        if (value != null) {
            this.authKey_ = value;
            return;
        }
        throw null;
    }

    private void setAuthKeyBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.authKey_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    private void setExpireTime(int value) {
        this.expireTime_ = value;
    }

    private void setOpenId(String value) {
        if (value != null) {
            this.openId_ = value;
            return;
        }
        throw null;
    }

    private void setOpenIdBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.openId_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    private void setSt(String value) {
        if (value != null) {
            this.st_ = value;
            return;
        }
        throw null;
    }

    private void setStBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.st_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    private void setStkey(String value) {
        if (value != null) {
            this.stkey_ = value;
            return;
        }
        throw null;
    }

    private void setStkeyBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.stkey_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TicketInfo();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"authKey_", "expireTime_", "accessToken_", "st_", "stkey_", "openId_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0208\u0002\u000b\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<TicketInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (TicketInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.TicketInfoOrBuilder
    public String getAccessToken() {
        return this.accessToken_;
    }

    @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.TicketInfoOrBuilder
    public ByteString getAccessTokenBytes() {
        return ByteString.copyFromUtf8(this.accessToken_);
    }

    @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.TicketInfoOrBuilder
    public String getAuthKey() {
        return this.authKey_;
    }

    @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.TicketInfoOrBuilder
    public ByteString getAuthKeyBytes() {
        return ByteString.copyFromUtf8(this.authKey_);
    }

    @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.TicketInfoOrBuilder
    public int getExpireTime() {
        return this.expireTime_;
    }

    @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.TicketInfoOrBuilder
    public String getOpenId() {
        return this.openId_;
    }

    @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.TicketInfoOrBuilder
    public ByteString getOpenIdBytes() {
        return ByteString.copyFromUtf8(this.openId_);
    }

    @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.TicketInfoOrBuilder
    public String getSt() {
        return this.st_;
    }

    @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.TicketInfoOrBuilder
    public ByteString getStBytes() {
        return ByteString.copyFromUtf8(this.st_);
    }

    @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.TicketInfoOrBuilder
    public String getStkey() {
        return this.stkey_;
    }

    @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.TicketInfoOrBuilder
    public ByteString getStkeyBytes() {
        return ByteString.copyFromUtf8(this.stkey_);
    }

    public static TicketInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (TicketInfo) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TicketInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (TicketInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TicketInfo parseFrom(InputStream input) throws IOException {
        return (TicketInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TicketInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (TicketInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<TicketInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TicketInfo, Builder> implements TicketInfoOrBuilder {
        public Builder() {
            super(TicketInfo.DEFAULT_INSTANCE);
        }

        public Builder clearAccessToken() {
            copyOnWrite();
            ((TicketInfo) this.instance).clearAccessToken();
            return this;
        }

        public Builder clearAuthKey() {
            copyOnWrite();
            ((TicketInfo) this.instance).clearAuthKey();
            return this;
        }

        public Builder clearExpireTime() {
            copyOnWrite();
            ((TicketInfo) this.instance).clearExpireTime();
            return this;
        }

        public Builder clearOpenId() {
            copyOnWrite();
            ((TicketInfo) this.instance).clearOpenId();
            return this;
        }

        public Builder clearSt() {
            copyOnWrite();
            ((TicketInfo) this.instance).clearSt();
            return this;
        }

        public Builder clearStkey() {
            copyOnWrite();
            ((TicketInfo) this.instance).clearStkey();
            return this;
        }

        @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.TicketInfoOrBuilder
        public String getAccessToken() {
            return ((TicketInfo) this.instance).getAccessToken();
        }

        @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.TicketInfoOrBuilder
        public ByteString getAccessTokenBytes() {
            return ((TicketInfo) this.instance).getAccessTokenBytes();
        }

        @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.TicketInfoOrBuilder
        public String getAuthKey() {
            return ((TicketInfo) this.instance).getAuthKey();
        }

        @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.TicketInfoOrBuilder
        public ByteString getAuthKeyBytes() {
            return ((TicketInfo) this.instance).getAuthKeyBytes();
        }

        @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.TicketInfoOrBuilder
        public int getExpireTime() {
            return ((TicketInfo) this.instance).getExpireTime();
        }

        @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.TicketInfoOrBuilder
        public String getOpenId() {
            return ((TicketInfo) this.instance).getOpenId();
        }

        @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.TicketInfoOrBuilder
        public ByteString getOpenIdBytes() {
            return ((TicketInfo) this.instance).getOpenIdBytes();
        }

        @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.TicketInfoOrBuilder
        public String getSt() {
            return ((TicketInfo) this.instance).getSt();
        }

        @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.TicketInfoOrBuilder
        public ByteString getStBytes() {
            return ((TicketInfo) this.instance).getStBytes();
        }

        @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.TicketInfoOrBuilder
        public String getStkey() {
            return ((TicketInfo) this.instance).getStkey();
        }

        @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.TicketInfoOrBuilder
        public ByteString getStkeyBytes() {
            return ((TicketInfo) this.instance).getStkeyBytes();
        }

        public Builder setAccessToken(String value) {
            copyOnWrite();
            ((TicketInfo) this.instance).setAccessToken(value);
            return this;
        }

        public Builder setAccessTokenBytes(ByteString value) {
            copyOnWrite();
            ((TicketInfo) this.instance).setAccessTokenBytes(value);
            return this;
        }

        public Builder setAuthKey(String value) {
            copyOnWrite();
            ((TicketInfo) this.instance).setAuthKey(value);
            return this;
        }

        public Builder setAuthKeyBytes(ByteString value) {
            copyOnWrite();
            ((TicketInfo) this.instance).setAuthKeyBytes(value);
            return this;
        }

        public Builder setExpireTime(int value) {
            copyOnWrite();
            ((TicketInfo) this.instance).setExpireTime(value);
            return this;
        }

        public Builder setOpenId(String value) {
            copyOnWrite();
            ((TicketInfo) this.instance).setOpenId(value);
            return this;
        }

        public Builder setOpenIdBytes(ByteString value) {
            copyOnWrite();
            ((TicketInfo) this.instance).setOpenIdBytes(value);
            return this;
        }

        public Builder setSt(String value) {
            copyOnWrite();
            ((TicketInfo) this.instance).setSt(value);
            return this;
        }

        public Builder setStBytes(ByteString value) {
            copyOnWrite();
            ((TicketInfo) this.instance).setStBytes(value);
            return this;
        }

        public Builder setStkey(String value) {
            copyOnWrite();
            ((TicketInfo) this.instance).setStkey(value);
            return this;
        }

        public Builder setStkeyBytes(ByteString value) {
            copyOnWrite();
            ((TicketInfo) this.instance).setStkeyBytes(value);
            return this;
        }
    }

    static {
        TicketInfo defaultInstance = new TicketInfo();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(TicketInfo.class, defaultInstance);
    }

    public static TicketInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (TicketInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TicketInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (TicketInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder(TicketInfo prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static TicketInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (TicketInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TicketInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (TicketInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TicketInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (TicketInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
}
