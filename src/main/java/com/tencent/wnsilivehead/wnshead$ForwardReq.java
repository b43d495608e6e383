package com.tencent.wnsilivehead;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;


import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class wnshead$ForwardReq
  extends GeneratedMessageLite<wnshead$ForwardReq, wnshead$ForwardReq.Builder>
  implements wnshead$ForwardReqOrBuilder
{
  public static final int A2_FIELD_NUMBER = 3;
  public static final int BUSI_BUF_FIELD_NUMBER = 6;
  public static final int CLIENT_ID_FIELD_NUMBER = 16;
  public static final int CODEC_FIELD_NUMBER = 12;
  public static final wnshead$ForwardReq DEFAULT_INSTANCE = new wnshead$ForwardReq();
  public static final int ORGINAL_KEY_TYPE_FIELD_NUMBER = 17;
  public static final int ORIGINAL_ID_FIELD_NUMBER = 9;
  public static final int ORIGINAL_ID_TYPE_FIELD_NUMBER = 11;
  public static final int ORIGINAL_KEY_FIELD_NUMBER = 10;
  public static volatile Parser<wnshead$ForwardReq> PARSER = null;
  public static final int PLATFORM_FIELD_NUMBER = 4;
  public static final int STREAM_TYPE_FIELD_NUMBER = 8;
  public static final int TARGET_ENV_FIELD_NUMBER = 14;
  public static final int TINYID_FIELD_NUMBER = 2;
  public static final int TOKEN_FIELD_NUMBER = 13;
  public static final int UID_FIELD_NUMBER = 1;
  public static final int VERSION_CODE_FIELD_NUMBER = 7;
  public static final int VERSION_FIELD_NUMBER = 5;
  public String a2_ = "";
  public ByteString busiBuf_ = ByteString.EMPTY;
  public ByteString clientId_ = ByteString.EMPTY;
  public int codec_;
  public int orginalKeyType_;
  public int originalIdType_;
  public String originalId_ = "";
  public String originalKey_ = "";
  public int platform_;
  public int streamType_;
  public int targetEnv_;
  public long tinyid_;
  public String token_ = "";
  public long uid_;
  public int versionCode_;
  public String version_ = "";
  
  static
  {
    GeneratedMessageLite.registerDefaultInstance(wnshead$ForwardReq.class, DEFAULT_INSTANCE);
  }
  
  private void clearA2()
  {
    this.a2_ = getDefaultInstance().getA2();
  }
  
  private void clearBusiBuf()
  {
    this.busiBuf_ = getDefaultInstance().getBusiBuf();
  }
  
  private void clearClientId()
  {
    this.clientId_ = getDefaultInstance().getClientId();
  }
  
  private void clearCodec()
  {
    this.codec_ = 0;
  }
  
  private void clearOrginalKeyType()
  {
    this.orginalKeyType_ = 0;
  }
  
  private void clearOriginalId()
  {
    this.originalId_ = getDefaultInstance().getOriginalId();
  }
  
  private void clearOriginalIdType()
  {
    this.originalIdType_ = 0;
  }
  
  private void clearOriginalKey()
  {
    this.originalKey_ = getDefaultInstance().getOriginalKey();
  }
  
  private void clearPlatform()
  {
    this.platform_ = 0;
  }
  
  private void clearStreamType()
  {
    this.streamType_ = 0;
  }
  
  private void clearTargetEnv()
  {
    this.targetEnv_ = 0;
  }
  
  private void clearTinyid()
  {
    this.tinyid_ = 0L;
  }
  
  private void clearToken()
  {
    this.token_ = getDefaultInstance().getToken();
  }
  
  private void clearUid()
  {
    this.uid_ = 0L;
  }
  
  private void clearVersion()
  {
    this.version_ = getDefaultInstance().getVersion();
  }
  
  private void clearVersionCode()
  {
    this.versionCode_ = 0;
  }
  
  public static wnshead$ForwardReq getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  public static Builder newBuilder()
  {
    return (Builder)DEFAULT_INSTANCE.createBuilder();
  }
  
  public static Builder newBuilder(wnshead$ForwardReq paramForwardReq)
  {
    return (Builder)DEFAULT_INSTANCE.createBuilder(paramForwardReq);
  }
  
  public static wnshead$ForwardReq parseDelimitedFrom(InputStream paramInputStream)
    throws IOException
  {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, paramInputStream);
  }
  
  public static wnshead$ForwardReq parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
    throws IOException
  {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, paramInputStream, paramExtensionRegistryLite);
  }
  
  public static wnshead$ForwardReq parseFrom(ByteString paramByteString)
    throws InvalidProtocolBufferException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteString);
  }
  
  public static wnshead$ForwardReq parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite)
    throws InvalidProtocolBufferException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteString, paramExtensionRegistryLite);
  }
  
  public static wnshead$ForwardReq parseFrom(CodedInputStream paramCodedInputStream)
    throws IOException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramCodedInputStream);
  }
  
  public static wnshead$ForwardReq parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
    throws IOException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramCodedInputStream, paramExtensionRegistryLite);
  }
  
  public static wnshead$ForwardReq parseFrom(InputStream paramInputStream)
    throws IOException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramInputStream);
  }
  
  public static wnshead$ForwardReq parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
    throws IOException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramInputStream, paramExtensionRegistryLite);
  }
  
  public static wnshead$ForwardReq parseFrom(ByteBuffer paramByteBuffer)
    throws InvalidProtocolBufferException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteBuffer);
  }
  
  public static wnshead$ForwardReq parseFrom(ByteBuffer paramByteBuffer, ExtensionRegistryLite paramExtensionRegistryLite)
    throws InvalidProtocolBufferException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteBuffer, paramExtensionRegistryLite);
  }
  
  public static wnshead$ForwardReq parseFrom(byte[] paramArrayOfByte)
    throws InvalidProtocolBufferException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramArrayOfByte);
  }
  
  public static wnshead$ForwardReq parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite)
    throws InvalidProtocolBufferException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramArrayOfByte, paramExtensionRegistryLite);
  }
  
  public static Parser<wnshead$ForwardReq> parser()
  {
    return DEFAULT_INSTANCE.getParserForType();
  }
  
  private void setA2(String paramString)
  {
    if (paramString != null)
    {
      this.a2_ = paramString;
      return;
    }
    throw new NullPointerException();
  }
  
  private void setA2Bytes(ByteString paramByteString)
  {
    if (paramByteString != null)
    {
      checkByteStringIsUtf8(paramByteString);
      this.a2_ = paramByteString.toStringUtf8();
      return;
    }
    throw new NullPointerException();
  }
  
  private void setBusiBuf(ByteString paramByteString)
  {
    if (paramByteString != null)
    {
      this.busiBuf_ = paramByteString;
      return;
    }
    throw new NullPointerException();
  }
  
  private void setClientId(ByteString paramByteString)
  {
    if (paramByteString != null)
    {
      this.clientId_ = paramByteString;
      return;
    }
    throw new NullPointerException();
  }
  
  private void setCodec(int paramInt)
  {
    this.codec_ = paramInt;
  }
  
  private void setOrginalKeyType(int paramInt)
  {
    this.orginalKeyType_ = paramInt;
  }
  
  private void setOriginalId(String paramString)
  {
    if (paramString != null)
    {
      this.originalId_ = paramString;
      return;
    }
    throw new NullPointerException();
  }
  
  private void setOriginalIdBytes(ByteString paramByteString)
  {
    if (paramByteString != null)
    {
      checkByteStringIsUtf8(paramByteString);
      this.originalId_ = paramByteString.toStringUtf8();
      return;
    }
    throw new NullPointerException();
  }
  
  private void setOriginalIdType(int paramInt)
  {
    this.originalIdType_ = paramInt;
  }
  
  private void setOriginalKey(String paramString)
  {
    if (paramString != null)
    {
      this.originalKey_ = paramString;
      return;
    }
    throw new NullPointerException();
  }
  
  private void setOriginalKeyBytes(ByteString paramByteString)
  {
    if (paramByteString != null)
    {
      checkByteStringIsUtf8(paramByteString);
      this.originalKey_ = paramByteString.toStringUtf8();
      return;
    }
    throw new NullPointerException();
  }
  
  private void setPlatform(int paramInt)
  {
    this.platform_ = paramInt;
  }
  
  private void setStreamType(int paramInt)
  {
    this.streamType_ = paramInt;
  }
  
  private void setTargetEnv(int paramInt)
  {
    this.targetEnv_ = paramInt;
  }
  
  private void setTinyid(long paramLong)
  {
    this.tinyid_ = paramLong;
  }
  
  private void setToken(String paramString)
  {
    if (paramString != null)
    {
      this.token_ = paramString;
      return;
    }
    throw new NullPointerException();
  }
  
  private void setTokenBytes(ByteString paramByteString)
  {
    if (paramByteString != null)
    {
      checkByteStringIsUtf8(paramByteString);
      this.token_ = paramByteString.toStringUtf8();
      return;
    }
    throw new NullPointerException();
  }
  
  private void setUid(long paramLong)
  {
    this.uid_ = paramLong;
  }
  
  private void setVersion(String paramString)
  {
    if (paramString != null)
    {
      this.version_ = paramString;
      return;
    }
    throw new NullPointerException();
  }
  
  private void setVersionBytes(ByteString paramByteString)
  {
    if (paramByteString != null)
    {
      checkByteStringIsUtf8(paramByteString);
      this.version_ = paramByteString.toStringUtf8();
      return;
    }
    throw new NullPointerException();
  }
  
  private void setVersionCode(int paramInt)
  {
    this.versionCode_ = paramInt;
  }
  
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke paramMethodToInvoke, Object paramArg, Object paramArg2)
  {
    switch (paramMethodToInvoke)
    {
    case NEW_MUTABLE_INSTANCE: 
      return new wnshead$ForwardReq();
    case NEW_BUILDER: 
      return new Builder(null);
    case BUILD_MESSAGE_INFO: 
    {
      Object[] fieldNames = { "uid_", "tinyid_", "a2_", "platform_", "version_", "busiBuf_", "versionCode_",
          "streamType_", "originalId_", "originalKey_", "originalIdType_", "codec_", "token_",
          "targetEnv_", "clientId_", "orginalKeyType_" };
      return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0010\0\0\u0001\u0011\u0010\0\0\0\u0001\u0003\u0002\u0003\u0003\u0208\u0004\u000b\u0005\u0208\u0006\n\u0007\u000b\b\u000b\t\u0208\n\u0208\u000b\u000b\f\u000b\r\u0208\u000e\u000b\u0010\n\u0011\u000b", fieldNames);
    }
    case GET_DEFAULT_INSTANCE: 
      return DEFAULT_INSTANCE;
    case GET_PARSER: 
    {
      Parser<wnshead$ForwardReq> parser = PARSER;
      if (parser == null) {
        synchronized (wnshead$ForwardReq.class)
        {
          parser = PARSER;
          if (parser == null)
          {
            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<wnshead$ForwardReq>(DEFAULT_INSTANCE);
            PARSER = parser;
          }
        }
      }
      return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: 
      return Byte.valueOf((byte)1);
    case SET_MEMOIZED_IS_INITIALIZED: 
      return null;
    default: 
      throw new UnsupportedOperationException();
    }
  }
  
  public String getA2()
  {
    return this.a2_;
  }
  
  public ByteString getA2Bytes()
  {
    return ByteString.copyFromUtf8(this.a2_);
  }
  
  public ByteString getBusiBuf()
  {
    return this.busiBuf_;
  }
  
  public ByteString getClientId()
  {
    return this.clientId_;
  }
  
  public int getCodec()
  {
    return this.codec_;
  }
  
  public int getOrginalKeyType()
  {
    return this.orginalKeyType_;
  }
  
  public String getOriginalId()
  {
    return this.originalId_;
  }
  
  public ByteString getOriginalIdBytes()
  {
    return ByteString.copyFromUtf8(this.originalId_);
  }
  
  public int getOriginalIdType()
  {
    return this.originalIdType_;
  }
  
  public String getOriginalKey()
  {
    return this.originalKey_;
  }
  
  public ByteString getOriginalKeyBytes()
  {
    return ByteString.copyFromUtf8(this.originalKey_);
  }
  
  public int getPlatform()
  {
    return this.platform_;
  }
  
  public int getStreamType()
  {
    return this.streamType_;
  }
  
  public int getTargetEnv()
  {
    return this.targetEnv_;
  }
  
  public long getTinyid()
  {
    return this.tinyid_;
  }
  
  public String getToken()
  {
    return this.token_;
  }
  
  public ByteString getTokenBytes()
  {
    return ByteString.copyFromUtf8(this.token_);
  }
  
  public long getUid()
  {
    return this.uid_;
  }
  
  public String getVersion()
  {
    return this.version_;
  }
  
  public ByteString getVersionBytes()
  {
    return ByteString.copyFromUtf8(this.version_);
  }
  
  public int getVersionCode()
  {
    return this.versionCode_;
  }
  
  public static final class Builder
    extends GeneratedMessageLite.Builder<wnshead$ForwardReq, wnshead$ForwardReq.Builder>
    implements wnshead$ForwardReqOrBuilder
  {
    public Builder()
    {
      super(wnshead$ForwardReq.DEFAULT_INSTANCE);
    }
    
    public Builder(Object unused)
    {
      this();
    }
    
    public Builder clearA2()
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).clearA2();
      return this;
    }
    
    public Builder clearBusiBuf()
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).clearBusiBuf();
      return this;
    }
    
    public Builder clearClientId()
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).clearClientId();
      return this;
    }
    
    public Builder clearCodec()
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).clearCodec();
      return this;
    }
    
    public Builder clearOrginalKeyType()
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).clearOrginalKeyType();
      return this;
    }
    
    public Builder clearOriginalId()
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).clearOriginalId();
      return this;
    }
    
    public Builder clearOriginalIdType()
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).clearOriginalIdType();
      return this;
    }
    
    public Builder clearOriginalKey()
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).clearOriginalKey();
      return this;
    }
    
    public Builder clearPlatform()
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).clearPlatform();
      return this;
    }
    
    public Builder clearStreamType()
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).clearStreamType();
      return this;
    }
    
    public Builder clearTargetEnv()
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).clearTargetEnv();
      return this;
    }
    
    public Builder clearTinyid()
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).clearTinyid();
      return this;
    }
    
    public Builder clearToken()
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).clearToken();
      return this;
    }
    
    public Builder clearUid()
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).clearUid();
      return this;
    }
    
    public Builder clearVersion()
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).clearVersion();
      return this;
    }
    
    public Builder clearVersionCode()
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).clearVersionCode();
      return this;
    }
    
    public String getA2()
    {
      return ((wnshead$ForwardReq)this.instance).getA2();
    }
    
    public ByteString getA2Bytes()
    {
      return ((wnshead$ForwardReq)this.instance).getA2Bytes();
    }
    
    public ByteString getBusiBuf()
    {
      return ((wnshead$ForwardReq)this.instance).getBusiBuf();
    }
    
    public ByteString getClientId()
    {
      return ((wnshead$ForwardReq)this.instance).getClientId();
    }
    
    public int getCodec()
    {
      return ((wnshead$ForwardReq)this.instance).getCodec();
    }
    
    public int getOrginalKeyType()
    {
      return ((wnshead$ForwardReq)this.instance).getOrginalKeyType();
    }
    
    public String getOriginalId()
    {
      return ((wnshead$ForwardReq)this.instance).getOriginalId();
    }
    
    public ByteString getOriginalIdBytes()
    {
      return ((wnshead$ForwardReq)this.instance).getOriginalIdBytes();
    }
    
    public int getOriginalIdType()
    {
      return ((wnshead$ForwardReq)this.instance).getOriginalIdType();
    }
    
    public String getOriginalKey()
    {
      return ((wnshead$ForwardReq)this.instance).getOriginalKey();
    }
    
    public ByteString getOriginalKeyBytes()
    {
      return ((wnshead$ForwardReq)this.instance).getOriginalKeyBytes();
    }
    
    public int getPlatform()
    {
      return ((wnshead$ForwardReq)this.instance).getPlatform();
    }
    
    public int getStreamType()
    {
      return ((wnshead$ForwardReq)this.instance).getStreamType();
    }
    
    public int getTargetEnv()
    {
      return ((wnshead$ForwardReq)this.instance).getTargetEnv();
    }
    
    public long getTinyid()
    {
      return ((wnshead$ForwardReq)this.instance).getTinyid();
    }
    
    public String getToken()
    {
      return ((wnshead$ForwardReq)this.instance).getToken();
    }
    
    public ByteString getTokenBytes()
    {
      return ((wnshead$ForwardReq)this.instance).getTokenBytes();
    }
    
    public long getUid()
    {
      return ((wnshead$ForwardReq)this.instance).getUid();
    }
    
    public String getVersion()
    {
      return ((wnshead$ForwardReq)this.instance).getVersion();
    }
    
    public ByteString getVersionBytes()
    {
      return ((wnshead$ForwardReq)this.instance).getVersionBytes();
    }
    
    public int getVersionCode()
    {
      return ((wnshead$ForwardReq)this.instance).getVersionCode();
    }
    
    public Builder setA2(String paramString)
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).setA2(paramString);
      return this;
    }
    
    public Builder setA2Bytes(ByteString paramByteString)
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).setA2Bytes(paramByteString);
      return this;
    }
    
    public Builder setBusiBuf(ByteString paramByteString)
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).setBusiBuf(paramByteString);
      return this;
    }
    
    public Builder setClientId(ByteString paramByteString)
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).setClientId(paramByteString);
      return this;
    }
    
    public Builder setCodec(int paramInt)
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).setCodec(paramInt);
      return this;
    }
    
    public Builder setOrginalKeyType(int paramInt)
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).setOrginalKeyType(paramInt);
      return this;
    }
    
    public Builder setOriginalId(String paramString)
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).setOriginalId(paramString);
      return this;
    }
    
    public Builder setOriginalIdBytes(ByteString paramByteString)
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).setOriginalIdBytes(paramByteString);
      return this;
    }
    
    public Builder setOriginalIdType(int paramInt)
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).setOriginalIdType(paramInt);
      return this;
    }
    
    public Builder setOriginalKey(String paramString)
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).setOriginalKey(paramString);
      return this;
    }
    
    public Builder setOriginalKeyBytes(ByteString paramByteString)
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).setOriginalKeyBytes(paramByteString);
      return this;
    }
    
    public Builder setPlatform(int paramInt)
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).setPlatform(paramInt);
      return this;
    }
    
    public Builder setStreamType(int paramInt)
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).setStreamType(paramInt);
      return this;
    }
    
    public Builder setTargetEnv(int paramInt)
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).setTargetEnv(paramInt);
      return this;
    }
    
    public Builder setTinyid(long paramLong)
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).setTinyid(paramLong);
      return this;
    }
    
    public Builder setToken(String paramString)
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).setToken(paramString);
      return this;
    }
    
    public Builder setTokenBytes(ByteString paramByteString)
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).setTokenBytes(paramByteString);
      return this;
    }
    
    public Builder setUid(long paramLong)
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).setUid(paramLong);
      return this;
    }
    
    public Builder setVersion(String paramString)
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).setVersion(paramString);
      return this;
    }
    
    public Builder setVersionBytes(ByteString paramByteString)
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).setVersionBytes(paramByteString);
      return this;
    }
    
    public Builder setVersionCode(int paramInt)
    {
      copyOnWrite();
      ((wnshead$ForwardReq)this.instance).setVersionCode(paramInt);
      return this;
    }
  }
}
