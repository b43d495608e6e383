package com.tencent.trpcprotocol.cupid.login.cupidLogin;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Protobuf type {@code com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginReq}
 */
public final class LoginReq extends
    GeneratedMessageLite<LoginReq, LoginReq.Builder> implements
    LoginReqOrBuilder {
  public LoginReq() {
    device_ = "";
    appid_ = "";
    accoutId_ = "";
    code_ = "";
    rawData_ = "";
    signature_ = "";
    encryptedData_ = "";
    iv_ = "";
  }
  public static final int CLIENT_TYPE_FIELD_NUMBER = 1;
  public int clientType_;
  /**
   * <pre>
   *客户端类型
   * </pre>
   *
   * <code>uint32 client_type = 1;</code>
   * @return The clientType.
   */
  @java.lang.Override
  public int getClientType() {
    return clientType_;
  }
  /**
   * <pre>
   *客户端类型
   * </pre>
   *
   * <code>uint32 client_type = 1;</code>
   * @param value The clientType to set.
   */
  private void setClientType(int value) {

    clientType_ = value;
  }
  /**
   * <pre>
   *客户端类型
   * </pre>
   *
   * <code>uint32 client_type = 1;</code>
   */
  private void clearClientType() {

    clientType_ = 0;
  }

  public static final int VERSION_CODE_FIELD_NUMBER = 2;
  public int versionCode_;
  /**
   * <pre>
   *客户端版本
   * </pre>
   *
   * <code>uint32 version_code = 2;</code>
   * @return The versionCode.
   */
  @java.lang.Override
  public int getVersionCode() {
    return versionCode_;
  }
  /**
   * <pre>
   *客户端版本
   * </pre>
   *
   * <code>uint32 version_code = 2;</code>
   * @param value The versionCode to set.
   */
  private void setVersionCode(int value) {

    versionCode_ = value;
  }
  /**
   * <pre>
   *客户端版本
   * </pre>
   *
   * <code>uint32 version_code = 2;</code>
   */
  private void clearVersionCode() {

    versionCode_ = 0;
  }

  public static final int DEVICE_FIELD_NUMBER = 3;
  public java.lang.String device_;
  /**
   * <pre>
   *设备描述
   * </pre>
   *
   * <code>string device = 3;</code>
   * @return The device.
   */
  @java.lang.Override
  public java.lang.String getDevice() {
    return device_;
  }
  /**
   * <pre>
   *设备描述
   * </pre>
   *
   * <code>string device = 3;</code>
   * @return The bytes for device.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getDeviceBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(device_);
  }
  /**
   * <pre>
   *设备描述
   * </pre>
   *
   * <code>string device = 3;</code>
   * @param value The device to set.
   */
  private void setDevice(
      java.lang.String value) {
    if (value == null) { throw new NullPointerException(); }
    
    device_ = value;
  }
  /**
   * <pre>
   *设备描述
   * </pre>
   *
   * <code>string device = 3;</code>
   * @param value The bytes for device to set.
   */
  private void setDeviceBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    device_ = value.toStringUtf8();
  }
  /**
   * <pre>
   *设备描述
   * </pre>
   *
   * <code>string device = 3;</code>
   */
  private void clearDevice() {

    device_ = getDefaultInstance().getDevice();
  }

  public static final int APPID_FIELD_NUMBER = 4;
  public java.lang.String appid_;
  /**
   * <pre>
   *appid
   * </pre>
   *
   * <code>string appid = 4;</code>
   * @return The appid.
   */
  @java.lang.Override
  public java.lang.String getAppid() {
    return appid_;
  }
  /**
   * <pre>
   *appid
   * </pre>
   *
   * <code>string appid = 4;</code>
   * @return The bytes for appid.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getAppidBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(appid_);
  }
  /**
   * <pre>
   *appid
   * </pre>
   *
   * <code>string appid = 4;</code>
   * @param value The appid to set.
   */
  private void setAppid(
      java.lang.String value) {
    if (value == null) { throw new NullPointerException(); }
    
    appid_ = value;
  }
  /**
   * <pre>
   *appid
   * </pre>
   *
   * <code>string appid = 4;</code>
   * @param value The bytes for appid to set.
   */
  private void setAppidBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    appid_ = value.toStringUtf8();
  }
  /**
   * <pre>
   *appid
   * </pre>
   *
   * <code>string appid = 4;</code>
   */
  private void clearAppid() {

    appid_ = getDefaultInstance().getAppid();
  }

  public static final int ACCOUT_ID_FIELD_NUMBER = 5;
  public java.lang.String accoutId_;
  /**
   * <pre>
   *用户id
   * </pre>
   *
   * <code>string accout_id = 5;</code>
   * @return The accoutId.
   */
  @java.lang.Override
  public java.lang.String getAccoutId() {
    return accoutId_;
  }
  /**
   * <pre>
   *用户id
   * </pre>
   *
   * <code>string accout_id = 5;</code>
   * @return The bytes for accoutId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getAccoutIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(accoutId_);
  }
  /**
   * <pre>
   *用户id
   * </pre>
   *
   * <code>string accout_id = 5;</code>
   * @param value The accoutId to set.
   */
  private void setAccoutId(
      java.lang.String value) {
    if (value == null) { throw new NullPointerException(); }
    
    accoutId_ = value;
  }
  /**
   * <pre>
   *用户id
   * </pre>
   *
   * <code>string accout_id = 5;</code>
   * @param value The bytes for accoutId to set.
   */
  private void setAccoutIdBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    accoutId_ = value.toStringUtf8();
  }
  /**
   * <pre>
   *用户id
   * </pre>
   *
   * <code>string accout_id = 5;</code>
   */
  private void clearAccoutId() {

    accoutId_ = getDefaultInstance().getAccoutId();
  }

  public static final int CODE_FIELD_NUMBER = 6;
  public java.lang.String code_;
  /**
   * <pre>
   *登录凭证
   * </pre>
   *
   * <code>string code = 6;</code>
   * @return The code.
   */
  @java.lang.Override
  public java.lang.String getCode() {
    return code_;
  }
  /**
   * <pre>
   *登录凭证
   * </pre>
   *
   * <code>string code = 6;</code>
   * @return The bytes for code.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCodeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(code_);
  }
  /**
   * <pre>
   *登录凭证
   * </pre>
   *
   * <code>string code = 6;</code>
   * @param value The code to set.
   */
  private void setCode(
      java.lang.String value) {
    if (value == null) { throw new NullPointerException(); }
    
    code_ = value;
  }
  /**
   * <pre>
   *登录凭证
   * </pre>
   *
   * <code>string code = 6;</code>
   * @param value The bytes for code to set.
   */
  private void setCodeBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    code_ = value.toStringUtf8();
  }
  /**
   * <pre>
   *登录凭证
   * </pre>
   *
   * <code>string code = 6;</code>
   */
  private void clearCode() {

    code_ = getDefaultInstance().getCode();
  }

  public static final int CLIENT_SOURCE_FIELD_NUMBER = 7;
  public int clientSource_;
  /**
   * <pre>
   *客户端来源
   * </pre>
   *
   * <code>uint32 client_source = 7;</code>
   * @return The clientSource.
   */
  @java.lang.Override
  public int getClientSource() {
    return clientSource_;
  }
  /**
   * <pre>
   *客户端来源
   * </pre>
   *
   * <code>uint32 client_source = 7;</code>
   * @param value The clientSource to set.
   */
  private void setClientSource(int value) {

    clientSource_ = value;
  }
  /**
   * <pre>
   *客户端来源
   * </pre>
   *
   * <code>uint32 client_source = 7;</code>
   */
  private void clearClientSource() {

    clientSource_ = 0;
  }

  public static final int LOGIN_TYPE_FIELD_NUMBER = 8;
  public int loginType_;
  /**
   * <pre>
   *登录类型
   * </pre>
   *
   * <code>uint32 login_type = 8;</code>
   * @return The loginType.
   */
  @java.lang.Override
  public int getLoginType() {
    return loginType_;
  }
  /**
   * <pre>
   *登录类型
   * </pre>
   *
   * <code>uint32 login_type = 8;</code>
   * @param value The loginType to set.
   */
  private void setLoginType(int value) {

    loginType_ = value;
  }
  /**
   * <pre>
   *登录类型
   * </pre>
   *
   * <code>uint32 login_type = 8;</code>
   */
  private void clearLoginType() {

    loginType_ = 0;
  }

  public static final int RAW_DATA_FIELD_NUMBER = 9;
  public java.lang.String rawData_;
  /**
   * <pre>
   *原始数据
   * </pre>
   *
   * <code>string raw_data = 9;</code>
   * @return The rawData.
   */
  @java.lang.Override
  public java.lang.String getRawData() {
    return rawData_;
  }
  /**
   * <pre>
   *原始数据
   * </pre>
   *
   * <code>string raw_data = 9;</code>
   * @return The bytes for rawData.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getRawDataBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(rawData_);
  }
  /**
   * <pre>
   *原始数据
   * </pre>
   *
   * <code>string raw_data = 9;</code>
   * @param value The rawData to set.
   */
  private void setRawData(
      java.lang.String value) {
    if (value == null) { throw new NullPointerException(); }
    
    rawData_ = value;
  }
  /**
   * <pre>
   *原始数据
   * </pre>
   *
   * <code>string raw_data = 9;</code>
   * @param value The bytes for rawData to set.
   */
  private void setRawDataBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    rawData_ = value.toStringUtf8();
  }
  /**
   * <pre>
   *原始数据
   * </pre>
   *
   * <code>string raw_data = 9;</code>
   */
  private void clearRawData() {

    rawData_ = getDefaultInstance().getRawData();
  }

  public static final int SIGNATURE_FIELD_NUMBER = 10;
  public java.lang.String signature_;
  /**
   * <pre>
   *签名数据
   * </pre>
   *
   * <code>string signature = 10;</code>
   * @return The signature.
   */
  @java.lang.Override
  public java.lang.String getSignature() {
    return signature_;
  }
  /**
   * <pre>
   *签名数据
   * </pre>
   *
   * <code>string signature = 10;</code>
   * @return The bytes for signature.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getSignatureBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(signature_);
  }
  /**
   * <pre>
   *签名数据
   * </pre>
   *
   * <code>string signature = 10;</code>
   * @param value The signature to set.
   */
  private void setSignature(
      java.lang.String value) {
    if (value == null) { throw new NullPointerException(); }
    
    signature_ = value;
  }
  /**
   * <pre>
   *签名数据
   * </pre>
   *
   * <code>string signature = 10;</code>
   * @param value The bytes for signature to set.
   */
  private void setSignatureBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    signature_ = value.toStringUtf8();
  }
  /**
   * <pre>
   *签名数据
   * </pre>
   *
   * <code>string signature = 10;</code>
   */
  private void clearSignature() {

    signature_ = getDefaultInstance().getSignature();
  }

  public static final int ENCRYPTED_DATA_FIELD_NUMBER = 11;
  public java.lang.String encryptedData_;
  /**
   * <pre>
   *加密数据
   * </pre>
   *
   * <code>string encrypted_data = 11;</code>
   * @return The encryptedData.
   */
  @java.lang.Override
  public java.lang.String getEncryptedData() {
    return encryptedData_;
  }
  /**
   * <pre>
   *加密数据
   * </pre>
   *
   * <code>string encrypted_data = 11;</code>
   * @return The bytes for encryptedData.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getEncryptedDataBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(encryptedData_);
  }
  /**
   * <pre>
   *加密数据
   * </pre>
   *
   * <code>string encrypted_data = 11;</code>
   * @param value The encryptedData to set.
   */
  private void setEncryptedData(
      java.lang.String value) {
    if (value == null) { throw new NullPointerException(); }
    
    encryptedData_ = value;
  }
  /**
   * <pre>
   *加密数据
   * </pre>
   *
   * <code>string encrypted_data = 11;</code>
   * @param value The bytes for encryptedData to set.
   */
  private void setEncryptedDataBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    encryptedData_ = value.toStringUtf8();
  }
  /**
   * <pre>
   *加密数据
   * </pre>
   *
   * <code>string encrypted_data = 11;</code>
   */
  private void clearEncryptedData() {

    encryptedData_ = getDefaultInstance().getEncryptedData();
  }

  public static final int IV_FIELD_NUMBER = 12;
  public java.lang.String iv_;
  /**
   * <pre>
   *iv
   * </pre>
   *
   * <code>string iv = 12;</code>
   * @return The iv.
   */
  @java.lang.Override
  public java.lang.String getIv() {
    return iv_;
  }
  /**
   * <pre>
   *iv
   * </pre>
   *
   * <code>string iv = 12;</code>
   * @return The bytes for iv.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getIvBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(iv_);
  }
  /**
   * <pre>
   *iv
   * </pre>
   *
   * <code>string iv = 12;</code>
   * @param value The iv to set.
   */
  private void setIv(
      java.lang.String value) {
    if (value == null) { throw new NullPointerException(); }
    
    iv_ = value;
  }
  /**
   * <pre>
   *iv
   * </pre>
   *
   * <code>string iv = 12;</code>
   * @param value The bytes for iv to set.
   */
  private void setIvBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    iv_ = value.toStringUtf8();
  }
  /**
   * <pre>
   *iv
   * </pre>
   *
   * <code>string iv = 12;</code>
   */
  private void clearIv() {

    iv_ = getDefaultInstance().getIv();
  }

  public static com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginReq parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginReq parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginReq parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginReq parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginReq parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginReq parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginReq parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginReq parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginReq parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginReq parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginReq parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginReq parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginReq prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginReq}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginReq, Builder> implements
      com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginReqOrBuilder {
    // Construct using com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginReq.newBuilder()
    public Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     *客户端类型
     * </pre>
     *
     * <code>uint32 client_type = 1;</code>
     * @return The clientType.
     */
    @java.lang.Override
    public int getClientType() {
      return instance.getClientType();
    }
    /**
     * <pre>
     *客户端类型
     * </pre>
     *
     * <code>uint32 client_type = 1;</code>
     * @param value The clientType to set.
     * @return This builder for chaining.
     */
    public Builder setClientType(int value) {
      copyOnWrite();
      instance.setClientType(value);
      return this;
    }
    /**
     * <pre>
     *客户端类型
     * </pre>
     *
     * <code>uint32 client_type = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearClientType() {
      copyOnWrite();
      instance.clearClientType();
      return this;
    }

    /**
     * <pre>
     *客户端版本
     * </pre>
     *
     * <code>uint32 version_code = 2;</code>
     * @return The versionCode.
     */
    @java.lang.Override
    public int getVersionCode() {
      return instance.getVersionCode();
    }
    /**
     * <pre>
     *客户端版本
     * </pre>
     *
     * <code>uint32 version_code = 2;</code>
     * @param value The versionCode to set.
     * @return This builder for chaining.
     */
    public Builder setVersionCode(int value) {
      copyOnWrite();
      instance.setVersionCode(value);
      return this;
    }
    /**
     * <pre>
     *客户端版本
     * </pre>
     *
     * <code>uint32 version_code = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearVersionCode() {
      copyOnWrite();
      instance.clearVersionCode();
      return this;
    }

    /**
     * <pre>
     *设备描述
     * </pre>
     *
     * <code>string device = 3;</code>
     * @return The device.
     */
    @java.lang.Override
    public java.lang.String getDevice() {
      return instance.getDevice();
    }
    /**
     * <pre>
     *设备描述
     * </pre>
     *
     * <code>string device = 3;</code>
     * @return The bytes for device.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDeviceBytes() {
      return instance.getDeviceBytes();
    }
    /**
     * <pre>
     *设备描述
     * </pre>
     *
     * <code>string device = 3;</code>
     * @param value The device to set.
     * @return This builder for chaining.
     */
    public Builder setDevice(
        java.lang.String value) {
      copyOnWrite();
      instance.setDevice(value);
      return this;
    }
    /**
     * <pre>
     *设备描述
     * </pre>
     *
     * <code>string device = 3;</code>
     * @param value The bytes for device to set.
     * @return This builder for chaining.
     */
    public Builder setDeviceBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDeviceBytes(value);
      return this;
    }
    /**
     * <pre>
     *设备描述
     * </pre>
     *
     * <code>string device = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearDevice() {
      copyOnWrite();
      instance.clearDevice();
      return this;
    }

    /**
     * <pre>
     *appid
     * </pre>
     *
     * <code>string appid = 4;</code>
     * @return The appid.
     */
    @java.lang.Override
    public java.lang.String getAppid() {
      return instance.getAppid();
    }
    /**
     * <pre>
     *appid
     * </pre>
     *
     * <code>string appid = 4;</code>
     * @return The bytes for appid.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAppidBytes() {
      return instance.getAppidBytes();
    }
    /**
     * <pre>
     *appid
     * </pre>
     *
     * <code>string appid = 4;</code>
     * @param value The appid to set.
     * @return This builder for chaining.
     */
    public Builder setAppid(
        java.lang.String value) {
      copyOnWrite();
      instance.setAppid(value);
      return this;
    }
    /**
     * <pre>
     *appid
     * </pre>
     *
     * <code>string appid = 4;</code>
     * @param value The bytes for appid to set.
     * @return This builder for chaining.
     */
    public Builder setAppidBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setAppidBytes(value);
      return this;
    }
    /**
     * <pre>
     *appid
     * </pre>
     *
     * <code>string appid = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearAppid() {
      copyOnWrite();
      instance.clearAppid();
      return this;
    }

    /**
     * <pre>
     *用户id
     * </pre>
     *
     * <code>string accout_id = 5;</code>
     * @return The accoutId.
     */
    @java.lang.Override
    public java.lang.String getAccoutId() {
      return instance.getAccoutId();
    }
    /**
     * <pre>
     *用户id
     * </pre>
     *
     * <code>string accout_id = 5;</code>
     * @return The bytes for accoutId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAccoutIdBytes() {
      return instance.getAccoutIdBytes();
    }
    /**
     * <pre>
     *用户id
     * </pre>
     *
     * <code>string accout_id = 5;</code>
     * @param value The accoutId to set.
     * @return This builder for chaining.
     */
    public Builder setAccoutId(
        java.lang.String value) {
      copyOnWrite();
      instance.setAccoutId(value);
      return this;
    }
    /**
     * <pre>
     *用户id
     * </pre>
     *
     * <code>string accout_id = 5;</code>
     * @param value The bytes for accoutId to set.
     * @return This builder for chaining.
     */
    public Builder setAccoutIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setAccoutIdBytes(value);
      return this;
    }
    /**
     * <pre>
     *用户id
     * </pre>
     *
     * <code>string accout_id = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearAccoutId() {
      copyOnWrite();
      instance.clearAccoutId();
      return this;
    }

    /**
     * <pre>
     *登录凭证
     * </pre>
     *
     * <code>string code = 6;</code>
     * @return The code.
     */
    @java.lang.Override
    public java.lang.String getCode() {
      return instance.getCode();
    }
    /**
     * <pre>
     *登录凭证
     * </pre>
     *
     * <code>string code = 6;</code>
     * @return The bytes for code.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCodeBytes() {
      return instance.getCodeBytes();
    }
    /**
     * <pre>
     *登录凭证
     * </pre>
     *
     * <code>string code = 6;</code>
     * @param value The code to set.
     * @return This builder for chaining.
     */
    public Builder setCode(
        java.lang.String value) {
      copyOnWrite();
      instance.setCode(value);
      return this;
    }
    /**
     * <pre>
     *登录凭证
     * </pre>
     *
     * <code>string code = 6;</code>
     * @param value The bytes for code to set.
     * @return This builder for chaining.
     */
    public Builder setCodeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCodeBytes(value);
      return this;
    }
    /**
     * <pre>
     *登录凭证
     * </pre>
     *
     * <code>string code = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearCode() {
      copyOnWrite();
      instance.clearCode();
      return this;
    }

    /**
     * <pre>
     *客户端来源
     * </pre>
     *
     * <code>uint32 client_source = 7;</code>
     * @return The clientSource.
     */
    @java.lang.Override
    public int getClientSource() {
      return instance.getClientSource();
    }
    /**
     * <pre>
     *客户端来源
     * </pre>
     *
     * <code>uint32 client_source = 7;</code>
     * @param value The clientSource to set.
     * @return This builder for chaining.
     */
    public Builder setClientSource(int value) {
      copyOnWrite();
      instance.setClientSource(value);
      return this;
    }
    /**
     * <pre>
     *客户端来源
     * </pre>
     *
     * <code>uint32 client_source = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearClientSource() {
      copyOnWrite();
      instance.clearClientSource();
      return this;
    }

    /**
     * <pre>
     *登录类型
     * </pre>
     *
     * <code>uint32 login_type = 8;</code>
     * @return The loginType.
     */
    @java.lang.Override
    public int getLoginType() {
      return instance.getLoginType();
    }
    /**
     * <pre>
     *登录类型
     * </pre>
     *
     * <code>uint32 login_type = 8;</code>
     * @param value The loginType to set.
     * @return This builder for chaining.
     */
    public Builder setLoginType(int value) {
      copyOnWrite();
      instance.setLoginType(value);
      return this;
    }
    /**
     * <pre>
     *登录类型
     * </pre>
     *
     * <code>uint32 login_type = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearLoginType() {
      copyOnWrite();
      instance.clearLoginType();
      return this;
    }

    /**
     * <pre>
     *原始数据
     * </pre>
     *
     * <code>string raw_data = 9;</code>
     * @return The rawData.
     */
    @java.lang.Override
    public java.lang.String getRawData() {
      return instance.getRawData();
    }
    /**
     * <pre>
     *原始数据
     * </pre>
     *
     * <code>string raw_data = 9;</code>
     * @return The bytes for rawData.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getRawDataBytes() {
      return instance.getRawDataBytes();
    }
    /**
     * <pre>
     *原始数据
     * </pre>
     *
     * <code>string raw_data = 9;</code>
     * @param value The rawData to set.
     * @return This builder for chaining.
     */
    public Builder setRawData(
        java.lang.String value) {
      copyOnWrite();
      instance.setRawData(value);
      return this;
    }
    /**
     * <pre>
     *原始数据
     * </pre>
     *
     * <code>string raw_data = 9;</code>
     * @param value The bytes for rawData to set.
     * @return This builder for chaining.
     */
    public Builder setRawDataBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setRawDataBytes(value);
      return this;
    }
    /**
     * <pre>
     *原始数据
     * </pre>
     *
     * <code>string raw_data = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearRawData() {
      copyOnWrite();
      instance.clearRawData();
      return this;
    }

    /**
     * <pre>
     *签名数据
     * </pre>
     *
     * <code>string signature = 10;</code>
     * @return The signature.
     */
    @java.lang.Override
    public java.lang.String getSignature() {
      return instance.getSignature();
    }
    /**
     * <pre>
     *签名数据
     * </pre>
     *
     * <code>string signature = 10;</code>
     * @return The bytes for signature.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSignatureBytes() {
      return instance.getSignatureBytes();
    }
    /**
     * <pre>
     *签名数据
     * </pre>
     *
     * <code>string signature = 10;</code>
     * @param value The signature to set.
     * @return This builder for chaining.
     */
    public Builder setSignature(
        java.lang.String value) {
      copyOnWrite();
      instance.setSignature(value);
      return this;
    }
    /**
     * <pre>
     *签名数据
     * </pre>
     *
     * <code>string signature = 10;</code>
     * @param value The bytes for signature to set.
     * @return This builder for chaining.
     */
    public Builder setSignatureBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setSignatureBytes(value);
      return this;
    }
    /**
     * <pre>
     *签名数据
     * </pre>
     *
     * <code>string signature = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearSignature() {
      copyOnWrite();
      instance.clearSignature();
      return this;
    }

    /**
     * <pre>
     *加密数据
     * </pre>
     *
     * <code>string encrypted_data = 11;</code>
     * @return The encryptedData.
     */
    @java.lang.Override
    public java.lang.String getEncryptedData() {
      return instance.getEncryptedData();
    }
    /**
     * <pre>
     *加密数据
     * </pre>
     *
     * <code>string encrypted_data = 11;</code>
     * @return The bytes for encryptedData.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getEncryptedDataBytes() {
      return instance.getEncryptedDataBytes();
    }
    /**
     * <pre>
     *加密数据
     * </pre>
     *
     * <code>string encrypted_data = 11;</code>
     * @param value The encryptedData to set.
     * @return This builder for chaining.
     */
    public Builder setEncryptedData(
        java.lang.String value) {
      copyOnWrite();
      instance.setEncryptedData(value);
      return this;
    }
    /**
     * <pre>
     *加密数据
     * </pre>
     *
     * <code>string encrypted_data = 11;</code>
     * @param value The bytes for encryptedData to set.
     * @return This builder for chaining.
     */
    public Builder setEncryptedDataBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setEncryptedDataBytes(value);
      return this;
    }
    /**
     * <pre>
     *加密数据
     * </pre>
     *
     * <code>string encrypted_data = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearEncryptedData() {
      copyOnWrite();
      instance.clearEncryptedData();
      return this;
    }

    /**
     * <pre>
     *iv
     * </pre>
     *
     * <code>string iv = 12;</code>
     * @return The iv.
     */
    @java.lang.Override
    public java.lang.String getIv() {
      return instance.getIv();
    }
    /**
     * <pre>
     *iv
     * </pre>
     *
     * <code>string iv = 12;</code>
     * @return The bytes for iv.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getIvBytes() {
      return instance.getIvBytes();
    }
    /**
     * <pre>
     *iv
     * </pre>
     *
     * <code>string iv = 12;</code>
     * @param value The iv to set.
     * @return This builder for chaining.
     */
    public Builder setIv(
        java.lang.String value) {
      copyOnWrite();
      instance.setIv(value);
      return this;
    }
    /**
     * <pre>
     *iv
     * </pre>
     *
     * <code>string iv = 12;</code>
     * @param value The bytes for iv to set.
     * @return This builder for chaining.
     */
    public Builder setIvBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setIvBytes(value);
      return this;
    }
    /**
     * <pre>
     *iv
     * </pre>
     *
     * <code>string iv = 12;</code>
     * @return This builder for chaining.
     */
    public Builder clearIv() {
      copyOnWrite();
      instance.clearIv();
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  public final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginReq();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "clientType_",
            "versionCode_",
            "device_",
            "appid_",
            "accoutId_",
            "code_",
            "clientSource_",
            "loginType_",
            "rawData_",
            "signature_",
            "encryptedData_",
            "iv_",
          };
          java.lang.String info =
              "\u0000\f\u0000\u0000\u0001\f\f\u0000\u0000\u0000\u0001\u000b\u0002\u000b\u0003\u0208" +
              "\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u000b\b\u000b\t\u0208\n\u0208\u000b" +
              "\u0208\f\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginReq> parser = PARSER;
        if (parser == null) {
          synchronized (com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginReq.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginReq>(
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


  public static final com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginReq DEFAULT_INSTANCE;
  static {
    LoginReq defaultInstance = new LoginReq();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      LoginReq.class, defaultInstance);
  }

  public static com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginReq getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static volatile com.google.protobuf.Parser<LoginReq> PARSER;

  public static com.google.protobuf.Parser<LoginReq> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
