package com.tencent.trpcprotocol.cupid.login.cupidLogin;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class ConfigKeyValue extends
        GeneratedMessageLite<ConfigKeyValue, ConfigKeyValue.Builder> implements
        ConfigKeyValueOrBuilder {
    public static final ConfigKeyValue DEFAULT_INSTANCE;
    public static final int APP_ID_FIELD_NUMBER = 1;
    public String appId_;
    public static final int ITEMS_FIELD_NUMBER = 2;
    public Internal.ProtobufList<KeyValue> items_;
    public static volatile Parser<ConfigKeyValue> PARSER;

    public static final class Builder extends
            GeneratedMessageLite.Builder<ConfigKeyValue, Builder> implements
            ConfigKeyValueOrBuilder {
        public Builder() {
            super(ConfigKeyValue.DEFAULT_INSTANCE);
        }

        @Override
        public String getAppId() {
            return this.instance.getAppId();
        }

        @Override
        public ByteString getAppIdBytes() {
            return this.instance.getAppIdBytes();
        }

        public Builder setAppId(String str) {
            copyOnWrite();
            ((ConfigKeyValue) this.instance).setAppId(str);
            return this;
        }

        public Builder setAppIdBytes(ByteString byteString) {
            copyOnWrite();
            ((ConfigKeyValue) this.instance).setAppIdBytes(byteString);
            return this;
        }

        public Builder clearAppId() {
            copyOnWrite();
            ((ConfigKeyValue) this.instance).clearAppId();
            return this;
        }

        @Override
        public List<KeyValue> getItemsList() {
            return Collections.unmodifiableList(((ConfigKeyValue) this.instance).getItemsList());
        }

        @Override
        public int getItemsCount() {
            return this.instance.getItemsCount();
        }

        @Override
        public KeyValue getItems(int i) {
            return this.instance.getItems(i);
        }

        public Builder setItems(int i, KeyValue keyValue) {
            copyOnWrite();
            ((ConfigKeyValue) this.instance).setItems(i, keyValue);
            return this;
        }

        public Builder setItems(int i, KeyValue.Builder builder) {
            copyOnWrite();
            ((ConfigKeyValue) this.instance).setItems(i, builder);
            return this;
        }

        public Builder addItems(KeyValue keyValue) {
            copyOnWrite();
            ((ConfigKeyValue) this.instance).addItems(keyValue);
            return this;
        }

        public Builder addItems(int i, KeyValue keyValue) {
            copyOnWrite();
            ((ConfigKeyValue) this.instance).addItems(i, keyValue);
            return this;
        }

        public Builder addItems(KeyValue.Builder builder) {
            copyOnWrite();
            ((ConfigKeyValue) this.instance).addItems(builder);
            return this;
        }

        public Builder addItems(int i, KeyValue.Builder builder) {
            copyOnWrite();
            ((ConfigKeyValue) this.instance).addItems(i, builder);
            return this;
        }

        public Builder addAllItems(Iterable<? extends KeyValue> iterable) {
            copyOnWrite();
            ((ConfigKeyValue) this.instance).addAllItems(iterable);
            return this;
        }

        public Builder clearItems() {
            copyOnWrite();
            ((ConfigKeyValue) this.instance).clearItems();
            return this;
        }

        public Builder removeItems(int i) {
            copyOnWrite();
            ((ConfigKeyValue) this.instance).removeItems(i);
            return this;
        }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ConfigKeyValue();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u0208\u0002\u001b", new Object[]{"appId_", "items_", KeyValue.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ConfigKeyValue> parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (ConfigKeyValue.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        PARSER = parser;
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

    static {
        ConfigKeyValue defaultInstance = new ConfigKeyValue();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ConfigKeyValue.class, defaultInstance);
    }

    public ConfigKeyValue() {
        this.appId_ = "";
        this.items_ = emptyProtobufList();
    }

    @Override
    public String getAppId() {
        return this.appId_;
    }

    @Override
    public ByteString getAppIdBytes() {
        return ByteString.copyFromUtf8(this.appId_);
    }

    private void setAppId(String str) {
        if (str == null) {
            throw new NullPointerException();
        }
        this.appId_ = str;
    }

    private void setAppIdBytes(ByteString byteString) {
        if (byteString == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(byteString);
        this.appId_ = byteString.toStringUtf8();
    }

    private void clearAppId() {
        this.appId_ = getDefaultInstance().getAppId();
    }

    @Override
    public List<KeyValue> getItemsList() {
        return this.items_;
    }

    public List<? extends KeyValueOrBuilder> getItemsOrBuilderList() {
        return this.items_;
    }

    @Override
    public int getItemsCount() {
        return this.items_.size();
    }

    @Override
    public KeyValue getItems(int i) {
        return this.items_.get(i);
    }

    public KeyValueOrBuilder getItemsOrBuilder(int i) {
        return this.items_.get(i);
    }

    private void ensureItemsIsMutable() {
        if (!this.items_.isModifiable()) {
            this.items_ = GeneratedMessageLite.mutableCopy(this.items_);
        }
    }

    private void setItems(int i, KeyValue keyValue) {
        if (keyValue == null) {
            throw new NullPointerException();
        }
        ensureItemsIsMutable();
        this.items_.set(i, keyValue);
    }

    private void setItems(int i, KeyValue.Builder builder) {
        ensureItemsIsMutable();
        this.items_.set(i, builder.build());
    }

    private void addItems(KeyValue keyValue) {
        if (keyValue == null) {
            throw new NullPointerException();
        }
        ensureItemsIsMutable();
        this.items_.add(keyValue);
    }

    private void addItems(int i, KeyValue keyValue) {
        if (keyValue == null) {
            throw new NullPointerException();
        }
        ensureItemsIsMutable();
        this.items_.add(i, keyValue);
    }

    private void addItems(KeyValue.Builder builder) {
        ensureItemsIsMutable();
        this.items_.add(builder.build());
    }

    private void addItems(int i, KeyValue.Builder builder) {
        ensureItemsIsMutable();
        this.items_.add(i, builder.build());
    }

    private void addAllItems(Iterable<? extends KeyValue> iterable) {
        ensureItemsIsMutable();
        AbstractMessageLite.addAll(iterable, this.items_);
    }

    private void clearItems() {
        this.items_ = emptyProtobufList();
    }

    private void removeItems(int i) {
        ensureItemsIsMutable();
        this.items_.remove(i);
    }

    public static ConfigKeyValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(ConfigKeyValue configKeyValue) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(configKeyValue);
    }

    public static ConfigKeyValue parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static ConfigKeyValue parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static ConfigKeyValue parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static ConfigKeyValue parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static ConfigKeyValue parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ConfigKeyValue parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static ConfigKeyValue parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ConfigKeyValue parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static ConfigKeyValue parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static ConfigKeyValue parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static ConfigKeyValue parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static ConfigKeyValue parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static Parser<ConfigKeyValue> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
