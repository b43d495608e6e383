package com.tencent.trpcprotocol.cupid.login.cupidLogin;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by KeyValue and its Builder, so callers need not know whether they hold a
 * built message or one still being edited. String getters never return null, since fields start as
 * "" and setters reject null. getDataType carries a uint32 in a Java int, so 4294967295 reads as
 * -1.
 */
public interface KeyValueOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <pre>
   * 键
   * </pre>
   *
   * <code>string key = 1;</code>
   * @return The key.
   */
  String getKey();
  /**
   * <pre>
   * 键
   * </pre>
   *
   * <code>string key = 1;</code>
   * @return The bytes for key.
   */
  ByteString
      getKeyBytes();

  /**
   * <pre>
   * 值
   * </pre>
   *
   * <code>string value = 2;</code>
   * @return The value.
   */
  String getValue();
  /**
   * <pre>
   * 值
   * </pre>
   *
   * <code>string value = 2;</code>
   * @return The bytes for value.
   */
  ByteString
      getValueBytes();

  /**
   * <pre>
   * 类型
   * </pre>
   *
   * <code>uint32 data_type = 3;</code>
   * @return The dataType.
   */
  int getDataType();

  /**
   * <pre>
   * 组
   * </pre>
   *
   * <code>string group = 4;</code>
   * @return The group.
   */
  String getGroup();
  /**
   * <pre>
   * 组
   * </pre>
   *
   * <code>string group = 4;</code>
   * @return The bytes for group.
   */
  ByteString
      getGroupBytes();

  /**
   * <pre>
   * 配置版本ID
   * </pre>
   *
   * <code>string version = 5;</code>
   * @return The version.
   */
  String getVersion();
  /**
   * <pre>
   * 配置版本ID
   * </pre>
   *
   * <code>string version = 5;</code>
   * @return The bytes for version.
   */
  ByteString
      getVersionBytes();

  /**
   * <pre>
   * 版本ID
   * </pre>
   *
   * <code>int64 version_id = 6;</code>
   * @return The versionId.
   */
  long getVersionId();

  /**
   * <pre>
   * 版本名称
   * </pre>
   *
   * <code>string version_name = 7;</code>
   * @return The versionName.
   */
  String getVersionName();
  /**
   * <pre>
   * 版本名称
   * </pre>
   *
   * <code>string version_name = 7;</code>
   * @return The bytes for versionName.
   */
  ByteString
      getVersionNameBytes();
}
