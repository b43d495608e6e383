package com.tencent.trpcprotocol.cupid.login.cupidLogin;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public  final class KeyValue extends
    GeneratedMessageLite<
        KeyValue, KeyValue.Builder> implements
    KeyValueOrBuilder {
  public KeyValue() {
    key_ = "";
    value_ = "";
    group_ = "";
    version_ = "";
    versionName_ = "";
  }
  public static final int KEY_FIELD_NUMBER = 1;
  public String key_;
  /**
   * <pre>
   * 键
   * </pre>
   *
   * <code>string key = 1;</code>
   * @return The key.
   */
  @Override
  public String getKey() {
    return key_;
  }
  /**
   * <pre>
   * 键
   * </pre>
   *
   * <code>string key = 1;</code>
   * @return The bytes for key.
   */
  @Override
  public ByteString
      getKeyBytes() {
    return ByteString.copyFromUtf8(key_);
  }
  /**
   * <pre>
   * 键
   * </pre>
   *
   * <code>string key = 1;</code>
   * @param value The key to set.
   */
  private void setKey(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }

    key_ = value;
  }
  /**
   * <pre>
   * 键
   * </pre>
   *
   * <code>string key = 1;</code>
   */
  private void clearKey() {

    key_ = getDefaultInstance().getKey();
  }
  /**
   * <pre>
   * 键
   * </pre>
   *
   * <code>string key = 1;</code>
   * @param value The bytes for key to set.
   */
  private void setKeyBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    key_ = value.toStringUtf8();

  }

  public static final int VALUE_FIELD_NUMBER = 2;
  public String value_;
  /**
   * <pre>
   * 值
   * </pre>
   *
   * <code>string value = 2;</code>
   * @return The value.
   */
  @Override
  public String getValue() {
    return value_;
  }
  /**
   * <pre>
   * 值
   * </pre>
   *
   * <code>string value = 2;</code>
   * @return The bytes for value.
   */
  @Override
  public ByteString
      getValueBytes() {
    return ByteString.copyFromUtf8(value_);
  }
  /**
   * <pre>
   * 值
   * </pre>
   *
   * <code>string value = 2;</code>
   * @param value The value to set.
   */
  private void setValue(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }

    value_ = value;
  }
  /**
   * <pre>
   * 值
   * </pre>
   *
   * <code>string value = 2;</code>
   */
  private void clearValue() {

    value_ = getDefaultInstance().getValue();
  }
  /**
   * <pre>
   * 值
   * </pre>
   *
   * <code>string value = 2;</code>
   * @param value The bytes for value to set.
   */
  private void setValueBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    value_ = value.toStringUtf8();

  }

  public static final int DATA_TYPE_FIELD_NUMBER = 3;
  public int dataType_;
  /**
   * <pre>
   * 类型
   * </pre>
   *
   * <code>uint32 data_type = 3;</code>
   * @return The dataType.
   */
  @Override
  public int getDataType() {
    return dataType_;
  }
  /**
   * <pre>
   * 类型
   * </pre>
   *
   * <code>uint32 data_type = 3;</code>
   * @param value The dataType to set.
   */
  private void setDataType(int value) {

    dataType_ = value;
  }
  /**
   * <pre>
   * 类型
   * </pre>
   *
   * <code>uint32 data_type = 3;</code>
   */
  private void clearDataType() {

    dataType_ = 0;
  }

  public static final int GROUP_FIELD_NUMBER = 4;
  public String group_;
  /**
   * <pre>
   * 组
   * </pre>
   *
   * <code>string group = 4;</code>
   * @return The group.
   */
  @Override
  public String getGroup() {
    return group_;
  }
  /**
   * <pre>
   * 组
   * </pre>
   *
   * <code>string group = 4;</code>
   * @return The bytes for group.
   */
  @Override
  public ByteString
      getGroupBytes() {
    return ByteString.copyFromUtf8(group_);
  }
  /**
   * <pre>
   * 组
   * </pre>
   *
   * <code>string group = 4;</code>
   * @param value The group to set.
   */
  private void setGroup(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }

    group_ = value;
  }
  /**
   * <pre>
   * 组
   * </pre>
   *
   * <code>string group = 4;</code>
   */
  private void clearGroup() {

    group_ = getDefaultInstance().getGroup();
  }
  /**
   * <pre>
   * 组
   * </pre>
   *
   * <code>string group = 4;</code>
   * @param value The bytes for group to set.
   */
  private void setGroupBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    group_ = value.toStringUtf8();

  }

  public static final int VERSION_FIELD_NUMBER = 5;
  public String version_;
  /**
   * <pre>
   * 配置版本ID
   * </pre>
   *
   * <code>string version = 5;</code>
   * @return The version.
   */
  @Override
  public String getVersion() {
    return version_;
  }
  /**
   * <pre>
   * 配置版本ID
   * </pre>
   *
   * <code>string version = 5;</code>
   * @return The bytes for version.
   */
  @Override
  public ByteString
      getVersionBytes() {
    return ByteString.copyFromUtf8(version_);
  }
  /**
   * <pre>
   * 配置版本ID
   * </pre>
   *
   * <code>string version = 5;</code>
   * @param value The version to set.
   */
  private void setVersion(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }

    version_ = value;
  }
  /**
   * <pre>
   * 配置版本ID
   * </pre>
   *
   * <code>string version = 5;</code>
   */
  private void clearVersion() {

    version_ = getDefaultInstance().getVersion();
  }
  /**
   * <pre>
   * 配置版本ID
   * </pre>
   *
   * <code>string version = 5;</code>
   * @param value The bytes for version to set.
   */
  private void setVersionBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    version_ = value.toStringUtf8();

  }

  public static final int VERSION_ID_FIELD_NUMBER = 6;
  public long versionId_;
  /**
   * <pre>
   * 版本ID
   * </pre>
   *
   * <code>int64 version_id = 6;</code>
   * @return The versionId.
   */
  @Override
  public long getVersionId() {
    return versionId_;
  }
  /**
   * <pre>
   * 版本ID
   * </pre>
   *
   * <code>int64 version_id = 6;</code>
   * @param value The versionId to set.
   */
  private void setVersionId(long value) {

    versionId_ = value;
  }
  /**
   * <pre>
   * 版本ID
   * </pre>
   *
   * <code>int64 version_id = 6;</code>
   */
  private void clearVersionId() {

    versionId_ = 0L;
  }

  public static final int VERSION_NAME_FIELD_NUMBER = 7;
  public String versionName_;
  /**
   * <pre>
   * 版本名称
   * </pre>
   *
   * <code>string version_name = 7;</code>
   * @return The versionName.
   */
  @Override
  public String getVersionName() {
    return versionName_;
  }
  /**
   * <pre>
   * 版本名称
   * </pre>
   *
   * <code>string version_name = 7;</code>
   * @return The bytes for versionName.
   */
  @Override
  public ByteString
      getVersionNameBytes() {
    return ByteString.copyFromUtf8(versionName_);
  }
  /**
   * <pre>
   * 版本名称
   * </pre>
   *
   * <code>string version_name = 7;</code>
   * @param value The versionName to set.
   */
  private void setVersionName(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }

    versionName_ = value;
  }
  /**
   * <pre>
   * 版本名称
   * </pre>
   *
   * <code>string version_name = 7;</code>
   */
  private void clearVersionName() {

    versionName_ = getDefaultInstance().getVersionName();
  }
  /**
   * <pre>
   * 版本名称
   * </pre>
   *
   * <code>string version_name = 7;</code>
   * @param value The bytes for versionName to set.
   */
  private void setVersionNameBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    versionName_ = value.toStringUtf8();

  }

  public static KeyValue parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static KeyValue parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static KeyValue parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static KeyValue parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static KeyValue parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static KeyValue parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static KeyValue parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static KeyValue parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static KeyValue parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static KeyValue parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static KeyValue parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static KeyValue parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(KeyValue prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        KeyValue, Builder> implements
      KeyValueOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * 键
     * </pre>
     *
     * <code>string key = 1;</code>
     * @return The key.
     */
    @Override
    public String getKey() {
      return instance.getKey();
    }
    /**
     * <pre>
     * 键
     * </pre>
     *
     * <code>string key = 1;</code>
     * @return The bytes for key.
     */
    @Override
    public ByteString
        getKeyBytes() {
      return instance.getKeyBytes();
    }
    /**
     * <pre>
     * 键
     * </pre>
     *
     * <code>string key = 1;</code>
     * @param value The key to set.
     * @return This builder for chaining.
     */
    public Builder setKey(
        String value) {
      copyOnWrite();
      instance.setKey(value);
      return this;
    }
    /**
     * <pre>
     * 键
     * </pre>
     *
     * <code>string key = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearKey() {
      copyOnWrite();
      instance.clearKey();
      return this;
    }
    /**
     * <pre>
     * 键
     * </pre>
     *
     * <code>string key = 1;</code>
     * @param value The bytes for key to set.
     * @return This builder for chaining.
     */
    public Builder setKeyBytes(
        ByteString value) {
      copyOnWrite();
      instance.setKeyBytes(value);
      return this;
    }

    /**
     * <pre>
     * 值
     * </pre>
     *
     * <code>string value = 2;</code>
     * @return The value.
     */
    @Override
    public String getValue() {
      return instance.getValue();
    }
    /**
     * <pre>
     * 值
     * </pre>
     *
     * <code>string value = 2;</code>
     * @return The bytes for value.
     */
    @Override
    public ByteString
        getValueBytes() {
      return instance.getValueBytes();
    }
    /**
     * <pre>
     * 值
     * </pre>
     *
     * <code>string value = 2;</code>
     * @param value The value to set.
     * @return This builder for chaining.
     */
    public Builder setValue(
        String value) {
      copyOnWrite();
      instance.setValue(value);
      return this;
    }
    /**
     * <pre>
     * 值
     * </pre>
     *
     * <code>string value = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearValue() {
      copyOnWrite();
      instance.clearValue();
      return this;
    }
    /**
     * <pre>
     * 值
     * </pre>
     *
     * <code>string value = 2;</code>
     * @param value The bytes for value to set.
     * @return This builder for chaining.
     */
    public Builder setValueBytes(
        ByteString value) {
      copyOnWrite();
      instance.setValueBytes(value);
      return this;
    }

    /**
     * <pre>
     * 类型
     * </pre>
     *
     * <code>uint32 data_type = 3;</code>
     * @return The dataType.
     */
    @Override
    public int getDataType() {
      return instance.getDataType();
    }
    /**
     * <pre>
     * 类型
     * </pre>
     *
     * <code>uint32 data_type = 3;</code>
     * @param value The dataType to set.
     * @return This builder for chaining.
     */
    public Builder setDataType(int value) {
      copyOnWrite();
      instance.setDataType(value);
      return this;
    }
    /**
     * <pre>
     * 类型
     * </pre>
     *
     * <code>uint32 data_type = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearDataType() {
      copyOnWrite();
      instance.clearDataType();
      return this;
    }

    /**
     * <pre>
     * 组
     * </pre>
     *
     * <code>string group = 4;</code>
     * @return The group.
     */
    @Override
    public String getGroup() {
      return instance.getGroup();
    }
    /**
     * <pre>
     * 组
     * </pre>
     *
     * <code>string group = 4;</code>
     * @return The bytes for group.
     */
    @Override
    public ByteString
        getGroupBytes() {
      return instance.getGroupBytes();
    }
    /**
     * <pre>
     * 组
     * </pre>
     *
     * <code>string group = 4;</code>
     * @param value The group to set.
     * @return This builder for chaining.
     */
    public Builder setGroup(
        String value) {
      copyOnWrite();
      instance.setGroup(value);
      return this;
    }
    /**
     * <pre>
     * 组
     * </pre>
     *
     * <code>string group = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearGroup() {
      copyOnWrite();
      instance.clearGroup();
      return this;
    }
    /**
     * <pre>
     * 组
     * </pre>
     *
     * <code>string group = 4;</code>
     * @param value The bytes for group to set.
     * @return This builder for chaining.
     */
    public Builder setGroupBytes(
        ByteString value) {
      copyOnWrite();
      instance.setGroupBytes(value);
      return this;
    }

    /**
     * <pre>
     * 配置版本ID
     * </pre>
     *
     * <code>string version = 5;</code>
     * @return The version.
     */
    @Override
    public String getVersion() {
      return instance.getVersion();
    }
    /**
     * <pre>
     * 配置版本ID
     * </pre>
     *
     * <code>string version = 5;</code>
     * @return The bytes for version.
     */
    @Override
    public ByteString
        getVersionBytes() {
      return instance.getVersionBytes();
    }
    /**
     * <pre>
     * 配置版本ID
     * </pre>
     *
     * <code>string version = 5;</code>
     * @param value The version to set.
     * @return This builder for chaining.
     */
    public Builder setVersion(
        String value) {
      copyOnWrite();
      instance.setVersion(value);
      return this;
    }
    /**
     * <pre>
     * 配置版本ID
     * </pre>
     *
     * <code>string version = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearVersion() {
      copyOnWrite();
      instance.clearVersion();
      return this;
    }
    /**
     * <pre>
     * 配置版本ID
     * </pre>
     *
     * <code>string version = 5;</code>
     * @param value The bytes for version to set.
     * @return This builder for chaining.
     */
    public Builder setVersionBytes(
        ByteString value) {
      copyOnWrite();
      instance.setVersionBytes(value);
      return this;
    }

    /**
     * <pre>
     * 版本ID
     * </pre>
     *
     * <code>int64 version_id = 6;</code>
     * @return The versionId.
     */
    @Override
    public long getVersionId() {
      return instance.getVersionId();
    }
    /**
     * <pre>
     * 版本ID
     * </pre>
     *
     * <code>int64 version_id = 6;</code>
     * @param value The versionId to set.
     * @return This builder for chaining.
     */
    public Builder setVersionId(long value) {
      copyOnWrite();
      instance.setVersionId(value);
      return this;
    }
    /**
     * <pre>
     * 版本ID
     * </pre>
     *
     * <code>int64 version_id = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearVersionId() {
      copyOnWrite();
      instance.clearVersionId();
      return this;
    }

    /**
     * <pre>
     * 版本名称
     * </pre>
     *
     * <code>string version_name = 7;</code>
     * @return The versionName.
     */
    @Override
    public String getVersionName() {
      return instance.getVersionName();
    }
    /**
     * <pre>
     * 版本名称
     * </pre>
     *
     * <code>string version_name = 7;</code>
     * @return The bytes for versionName.
     */
    @Override
    public ByteString
        getVersionNameBytes() {
      return instance.getVersionNameBytes();
    }
    /**
     * <pre>
     * 版本名称
     * </pre>
     *
     * <code>string version_name = 7;</code>
     * @param value The versionName to set.
     * @return This builder for chaining.
     */
    public Builder setVersionName(
        String value) {
      copyOnWrite();
      instance.setVersionName(value);
      return this;
    }
    /**
     * <pre>
     * 版本名称
     * </pre>
     *
     * <code>string version_name = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearVersionName() {
      copyOnWrite();
      instance.clearVersionName();
      return this;
    }
    /**
     * <pre>
     * 版本名称
     * </pre>
     *
     * <code>string version_name = 7;</code>
     * @param value The bytes for versionName to set.
     * @return This builder for chaining.
     */
    public Builder setVersionNameBytes(
        ByteString value) {
      copyOnWrite();
      instance.setVersionNameBytes(value);
      return this;
    }

  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new KeyValue();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "key_",
            "value_",
            "dataType_",
            "group_",
            "version_",
            "versionId_",
            "versionName_",
          };
          String info =
              "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0208\u0002\u0208" +
              "\u0003\u000b\u0004\u0208\u0005\u0208\u0006\u0002\u0007\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<KeyValue> parser = PARSER;
        if (parser == null) {
          synchronized (KeyValue.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<KeyValue>(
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


  public static final KeyValue DEFAULT_INSTANCE;
  static {
    KeyValue defaultInstance = new KeyValue();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      KeyValue.class, defaultInstance);
  }

  public static KeyValue getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static volatile com.google.protobuf.Parser<KeyValue> PARSER;

  public static com.google.protobuf.Parser<KeyValue> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
