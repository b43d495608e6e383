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

public final class AccountInfo extends GeneratedMessageLite<AccountInfo, AccountInfo.Builder> implements AccountInfoOrBuilder {
    public static final int ACCOUNT_TYPE_FIELD_NUMBER = 10;
    public static final int AVATAR_FIELD_NUMBER = 7;
    public static final int BUSI_UID_FIELD_NUMBER = 1;
    public static final int CLIENT_TYPE_FIELD_NUMBER = 8;
    public static final AccountInfo DEFAULT_INSTANCE = new AccountInfo();
    public static final int EXPLICIT_ID_FIELD_NUMBER = 4;
    public static final int IS_NEW_USER_FIELD_NUMBER = 12;
    public static final int LOGIN_TYPE_FIELD_NUMBER = 11;
    public static final int NICK_FIELD_NUMBER = 5;
    public static volatile Parser<AccountInfo> PARSER = null;
    public static final int SEX_FIELD_NUMBER = 6;
    public static final int SIGNATURE_FIELD_NUMBER = 9;
    public static final int TINYID_FIELD_NUMBER = 3;
    public static final int UID_FIELD_NUMBER = 2;
    public int accountType_;
    public int clientType_;
    public long explicitId_;
    public boolean isNewUser_;
    public int loginType_;
    public int sex_;
    public long tinyid_;
    public long uid_;
    public String busiUid_ = "";
    public String nick_ = "";
    public String avatar_ = "";
    public String signature_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(AccountInfo.class, DEFAULT_INSTANCE);
    }

    private void clearAccountType() {
        this.accountType_ = 0;
    }

    private void clearAvatar() {
        this.avatar_ = getDefaultInstance().getAvatar();
    }

    private void clearBusiUid() {
        this.busiUid_ = getDefaultInstance().getBusiUid();
    }

    private void clearClientType() {
        this.clientType_ = 0;
    }

    private void clearExplicitId() {
        this.explicitId_ = 0;
    }

    private void clearIsNewUser() {
        this.isNewUser_ = false;
    }

    private void clearLoginType() {
        this.loginType_ = 0;
    }

    private void clearNick() {
        this.nick_ = getDefaultInstance().getNick();
    }

    private void clearSex() {
        this.sex_ = 0;
    }

    private void clearSignature() {
        this.signature_ = getDefaultInstance().getSignature();
    }

    private void clearTinyid() {
        this.tinyid_ = 0;
    }

    private void clearUid() {
        this.uid_ = 0;
    }

    public static AccountInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(AccountInfo accountInfo) {
        return DEFAULT_INSTANCE.createBuilder(accountInfo);
    }

    public static AccountInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static AccountInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static AccountInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static AccountInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static AccountInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static AccountInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static AccountInfo parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static AccountInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static AccountInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static AccountInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static AccountInfo parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static AccountInfo parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static Parser<AccountInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setAccountType(int value) {
        this.accountType_ = value;
    }

    private void setAvatar(String str) {
        str.getClass();
        this.avatar_ = str;
    }

    private void setAvatarBytes(ByteString byteString) {
        byteString.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.avatar_ = byteString.toStringUtf8();
    }

    private void setBusiUid(String str) {
        str.getClass();
        this.busiUid_ = str;
    }

    private void setBusiUidBytes(ByteString byteString) {
        byteString.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.busiUid_ = byteString.toStringUtf8();
    }

    private void setClientType(int value) {
        this.clientType_ = value;
    }

    private void setExplicitId(long value) {
        this.explicitId_ = value;
    }

    private void setIsNewUser(boolean value) {
        this.isNewUser_ = value;
    }

    private void setLoginType(int value) {
        this.loginType_ = value;
    }

    private void setNick(String str) {
        str.getClass();
        this.nick_ = str;
    }

    private void setNickBytes(ByteString byteString) {
        byteString.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.nick_ = byteString.toStringUtf8();
    }

    private void setSex(int value) {
        this.sex_ = value;
    }

    private void setSignature(String str) {
        str.getClass();
        this.signature_ = str;
    }

    private void setSignatureBytes(ByteString byteString) {
        byteString.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.signature_ = byteString.toStringUtf8();
    }

    private void setTinyid(long value) {
        this.tinyid_ = value;
    }

    private void setUid(long value) {
        this.uid_ = value;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new AccountInfo();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\f\0\0\u0001\f\f\0\0\0\u0001\u0208\u0002\u0003\u0003\u0003\u0004\u0003\u0005\u0208\u0006\u000b\u0007\u0208\b\u000b\t\u0208\n\u000b\u000b\u000b\f\u0007", new Object[]{"busiUid_", "uid_", "tinyid_", "explicitId_", "nick_", "sex_", "avatar_", "clientType_", "signature_", "accountType_", "loginType_", "isNewUser_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<AccountInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (AccountInfo.class) {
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

    @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
    public int getAccountType() {
        return this.accountType_;
    }

    @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
    public String getAvatar() {
        return this.avatar_;
    }

    @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
    public ByteString getAvatarBytes() {
        return ByteString.copyFromUtf8(this.avatar_);
    }

    @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
    public String getBusiUid() {
        return this.busiUid_;
    }

    @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
    public ByteString getBusiUidBytes() {
        return ByteString.copyFromUtf8(this.busiUid_);
    }

    @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
    public int getClientType() {
        return this.clientType_;
    }

    @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
    public long getExplicitId() {
        return this.explicitId_;
    }

    @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
    public boolean getIsNewUser() {
        return this.isNewUser_;
    }

    @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
    public int getLoginType() {
        return this.loginType_;
    }

    @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
    public String getNick() {
        return this.nick_;
    }

    @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
    public ByteString getNickBytes() {
        return ByteString.copyFromUtf8(this.nick_);
    }

    @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
    public int getSex() {
        return this.sex_;
    }

    @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
    public String getSignature() {
        return this.signature_;
    }

    @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
    public ByteString getSignatureBytes() {
        return ByteString.copyFromUtf8(this.signature_);
    }

    @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
    public long getTinyid() {
        return this.tinyid_;
    }

    @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
    public long getUid() {
        return this.uid_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<AccountInfo, Builder> implements AccountInfoOrBuilder {

        public Builder clearAccountType() {
            copyOnWrite();
            ((AccountInfo) this.instance).clearAccountType();
            return this;
        }

        public Builder clearAvatar() {
            copyOnWrite();
            ((AccountInfo) this.instance).clearAvatar();
            return this;
        }

        public Builder clearBusiUid() {
            copyOnWrite();
            ((AccountInfo) this.instance).clearBusiUid();
            return this;
        }

        public Builder clearClientType() {
            copyOnWrite();
            ((AccountInfo) this.instance).clearClientType();
            return this;
        }

        public Builder clearExplicitId() {
            copyOnWrite();
            ((AccountInfo) this.instance).clearExplicitId();
            return this;
        }

        public Builder clearIsNewUser() {
            copyOnWrite();
            ((AccountInfo) this.instance).clearIsNewUser();
            return this;
        }

        public Builder clearLoginType() {
            copyOnWrite();
            ((AccountInfo) this.instance).clearLoginType();
            return this;
        }

        public Builder clearNick() {
            copyOnWrite();
            ((AccountInfo) this.instance).clearNick();
            return this;
        }

        public Builder clearSex() {
            copyOnWrite();
            ((AccountInfo) this.instance).clearSex();
            return this;
        }

        public Builder clearSignature() {
            copyOnWrite();
            ((AccountInfo) this.instance).clearSignature();
            return this;
        }

        public Builder clearTinyid() {
            copyOnWrite();
            ((AccountInfo) this.instance).clearTinyid();
            return this;
        }

        public Builder clearUid() {
            copyOnWrite();
            ((AccountInfo) this.instance).clearUid();
            return this;
        }

        @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
        public int getAccountType() {
            return this.instance.getAccountType();
        }

        @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
        public String getAvatar() {
            return this.instance.getAvatar();
        }

        @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
        public ByteString getAvatarBytes() {
            return this.instance.getAvatarBytes();
        }

        @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
        public String getBusiUid() {
            return this.instance.getBusiUid();
        }

        @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
        public ByteString getBusiUidBytes() {
            return this.instance.getBusiUidBytes();
        }

        @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
        public int getClientType() {
            return this.instance.getClientType();
        }

        @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
        public long getExplicitId() {
            return this.instance.getExplicitId();
        }

        @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
        public boolean getIsNewUser() {
            return this.instance.getIsNewUser();
        }

        @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
        public int getLoginType() {
            return this.instance.getLoginType();
        }

        @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
        public String getNick() {
            return this.instance.getNick();
        }

        @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
        public ByteString getNickBytes() {
            return this.instance.getNickBytes();
        }

        @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
        public int getSex() {
            return this.instance.getSex();
        }

        @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
        public String getSignature() {
            return this.instance.getSignature();
        }

        @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
        public ByteString getSignatureBytes() {
            return this.instance.getSignatureBytes();
        }

        @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
        public long getTinyid() {
            return this.instance.getTinyid();
        }

        @Override // com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfoOrBuilder
        public long getUid() {
            return this.instance.getUid();
        }

        public Builder setAccountType(int value) {
            copyOnWrite();
            ((AccountInfo) this.instance).setAccountType(value);
            return this;
        }

        public Builder setAvatar(String str) {
            copyOnWrite();
            ((AccountInfo) this.instance).setAvatar(str);
            return this;
        }

        public Builder setAvatarBytes(ByteString byteString) {
            copyOnWrite();
            ((AccountInfo) this.instance).setAvatarBytes(byteString);
            return this;
        }

        public Builder setBusiUid(String str) {
            copyOnWrite();
            ((AccountInfo) this.instance).setBusiUid(str);
            return this;
        }

        public Builder setBusiUidBytes(ByteString byteString) {
            copyOnWrite();
            ((AccountInfo) this.instance).setBusiUidBytes(byteString);
            return this;
        }

        public Builder setClientType(int value) {
            copyOnWrite();
            ((AccountInfo) this.instance).setClientType(value);
            return this;
        }

        public Builder setExplicitId(long value) {
            copyOnWrite();
            ((AccountInfo) this.instance).setExplicitId(value);
            return this;
        }

        public Builder setIsNewUser(boolean value) {
            copyOnWrite();
            ((AccountInfo) this.instance).setIsNewUser(value);
            return this;
        }

        public Builder setLoginType(int value) {
            copyOnWrite();
            ((AccountInfo) this.instance).setLoginType(value);
            return this;
        }

        public Builder setNick(String str) {
            copyOnWrite();
            ((AccountInfo) this.instance).setNick(str);
            return this;
        }

        public Builder setNickBytes(ByteString byteString) {
            copyOnWrite();
            ((AccountInfo) this.instance).setNickBytes(byteString);
            return this;
        }

        public Builder setSex(int value) {
            copyOnWrite();
            ((AccountInfo) this.instance).setSex(value);
            return this;
        }

        public Builder setSignature(String str) {
            copyOnWrite();
            ((AccountInfo) this.instance).setSignature(str);
            return this;
        }

        public Builder setSignatureBytes(ByteString byteString) {
            copyOnWrite();
            ((AccountInfo) this.instance).setSignatureBytes(byteString);
            return this;
        }

        public Builder setTinyid(long value) {
            copyOnWrite();
            ((AccountInfo) this.instance).setTinyid(value);
            return this;
        }

        public Builder setUid(long value) {
            copyOnWrite();
            ((AccountInfo) this.instance).setUid(value);
            return this;
        }

        public Builder() {
            super(AccountInfo.DEFAULT_INSTANCE);
        }
    }
}
