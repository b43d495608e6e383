package com.tencent.trpcprotocol.cupid.login.cupidLogin;

/**
 * Read-only view shared by LoginReq and LoginReq.Builder, so code that only reads a login request
 * can accept either. Unset fields never read as null: strings read as the empty string and numbers
 * as 0, and with no presence getters an empty value cannot be told apart from an absent one. The
 * uint32 fields come back as Java int, so values above 2147483647 read as negative; for example
 * 4294967295 reads as -1, and Integer.toUnsignedLong recovers it. Each string field also has a
 * Bytes getter returning its UTF-8 encoding.
 */
public interface LoginReqOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <pre>
   *客户端类型
   * </pre>
   *
   * <code>uint32 client_type = 1;</code>
   * @return The clientType.
   */
  int getClientType();

  /**
   * <pre>
   *客户端版本
   * </pre>
   *
   * <code>uint32 version_code = 2;</code>
   * @return The versionCode.
   */
  int getVersionCode();

  /**
   * <pre>
   *设备描述
   * </pre>
   *
   * <code>string device = 3;</code>
   * @return The device.
   */
  java.lang.String getDevice();
  /**
   * <pre>
   *设备描述
   * </pre>
   *
   * <code>string device = 3;</code>
   * @return The bytes for device.
   */
  com.google.protobuf.ByteString
      getDeviceBytes();

  /**
   * <pre>
   *appid
   * </pre>
   *
   * <code>string appid = 4;</code>
   * @return The appid.
   */
  java.lang.String getAppid();
  /**
   * <pre>
   *appid
   * </pre>
   *
   * <code>string appid = 4;</code>
   * @return The bytes for appid.
   */
  com.google.protobuf.ByteString
      getAppidBytes();

  /**
   * <pre>
   *用户id
   * </pre>
   *
   * <code>string accout_id = 5;</code>
   * @return The accoutId.
   */
  java.lang.String getAccoutId();
  /**
   * <pre>
   *用户id
   * </pre>
   *
   * <code>string accout_id = 5;</code>
   * @return The bytes for accoutId.
   */
  com.google.protobuf.ByteString
      getAccoutIdBytes();

  /**
   * <pre>
   *登录凭证
   * </pre>
   *
   * <code>string code = 6;</code>
   * @return The code.
   */
  java.lang.String getCode();
  /**
   * <pre>
   *登录凭证
   * </pre>
   *
   * <code>string code = 6;</code>
   * @return The bytes for code.
   */
  com.google.protobuf.ByteString
      getCodeBytes();

  /**
   * <pre>
   *客户端来源
   * </pre>
   *
   * <code>uint32 client_source = 7;</code>
   * @return The clientSource.
   */
  int getClientSource();

  /**
   * <pre>
   *登录类型
   * </pre>
   *
   * <code>uint32 login_type = 8;</code>
   * @return The loginType.
   */
  int getLoginType();

  /**
   * <pre>
   *原始数据
   * </pre>
   *
   * <code>string raw_data = 9;</code>
   * @return The rawData.
   */
  java.lang.String getRawData();
  /**
   * <pre>
   *原始数据
   * </pre>
   *
   * <code>string raw_data = 9;</code>
   * @return The bytes for rawData.
   */
  com.google.protobuf.ByteString
      getRawDataBytes();

  /**
   * <pre>
   *签名数据
   * </pre>
   *
   * <code>string signature = 10;</code>
   * @return The signature.
   */
  java.lang.String getSignature();
  /**
   * <pre>
   *签名数据
   * </pre>
   *
   * <code>string signature = 10;</code>
   * @return The bytes for signature.
   */
  com.google.protobuf.ByteString
      getSignatureBytes();

  /**
   * <pre>
   *加密数据
   * </pre>
   *
   * <code>string encrypted_data = 11;</code>
   * @return The encryptedData.
   */
  java.lang.String getEncryptedData();
  /**
   * <pre>
   *加密数据
   * </pre>
   *
   * <code>string encrypted_data = 11;</code>
   * @return The bytes for encryptedData.
   */
  com.google.protobuf.ByteString
      getEncryptedDataBytes();

  /**
   * <pre>
   *iv
   * </pre>
   *
   * <code>string iv = 12;</code>
   * @return The iv.
   */
  java.lang.String getIv();
  /**
   * <pre>
   *iv
   * </pre>
   *
   * <code>string iv = 12;</code>
   * @return The bytes for iv.
   */
  com.google.protobuf.ByteString
      getIvBytes();
}
