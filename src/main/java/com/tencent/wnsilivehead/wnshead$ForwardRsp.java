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

public final class wnshead$ForwardRsp
  extends GeneratedMessageLite<wnshead$ForwardRsp, wnshead$ForwardRsp.Builder>
  implements wnshead$ForwardRspOrBuilder
{
  public static final int BUSI_BUF_FIELD_NUMBER = 3;
  public static final int BUSI_ERROR_CODE_FIELD_NUMBER = 6;
  public static final int BUSI_ERROR_MSG_FIELD_NUMBER = 7;
  public static final wnshead$ForwardRsp DEFAULT_INSTANCE = new wnshead$ForwardRsp();
  public static final int ERR_MSG_FIELD_NUMBER = 2;
  public static volatile Parser<wnshead$ForwardRsp> PARSER = null;
  public static final int PROXY_CODE_FIELD_NUMBER = 1;
  public static final int REPORT_FIELD_NUMBER = 4;
  public static final int STREAM_TYPE_FIELD_NUMBER = 5;
  public ByteString busiBuf_ = ByteString.EMPTY;
  public int busiErrorCode_;
  public String busiErrorMsg_ = "";
  public String errMsg_ = "";
  public int proxyCode_;
  public int report_;
  public int streamType_;
  
  static
  {
    GeneratedMessageLite.registerDefaultInstance(wnshead$ForwardRsp.class, DEFAULT_INSTANCE);
  }
  
  private void clearBusiBuf()
  {
    this.busiBuf_ = getDefaultInstance().getBusiBuf();
  }
  
  private void clearBusiErrorCode()
  {
    this.busiErrorCode_ = 0;
  }
  
  private void clearBusiErrorMsg()
  {
    this.busiErrorMsg_ = getDefaultInstance().getBusiErrorMsg();
  }
  
  private void clearErrMsg()
  {
    this.errMsg_ = getDefaultInstance().getErrMsg();
  }
  
  private void clearProxyCode()
  {
    this.proxyCode_ = 0;
  }
  
  private void clearReport()
  {
    this.report_ = 0;
  }
  
  private void clearStreamType()
  {
    this.streamType_ = 0;
  }
  
  public static wnshead$ForwardRsp getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  public static Builder newBuilder()
  {
    return (Builder)DEFAULT_INSTANCE.createBuilder();
  }
  
  public static Builder newBuilder(wnshead$ForwardRsp paramForwardRsp)
  {
    return (Builder)DEFAULT_INSTANCE.createBuilder(paramForwardRsp);
  }
  
  public static wnshead$ForwardRsp parseDelimitedFrom(InputStream paramInputStream)
    throws IOException
  {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, paramInputStream);
  }
  
  public static wnshead$ForwardRsp parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
    throws IOException
  {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, paramInputStream, paramExtensionRegistryLite);
  }
  
  public static wnshead$ForwardRsp parseFrom(ByteString paramByteString)
    throws InvalidProtocolBufferException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteString);
  }
  
  public static wnshead$ForwardRsp parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite)
    throws InvalidProtocolBufferException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteString, paramExtensionRegistryLite);
  }
  
  public static wnshead$ForwardRsp parseFrom(CodedInputStream paramCodedInputStream)
    throws IOException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramCodedInputStream);
  }
  
  public static wnshead$ForwardRsp parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
    throws IOException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramCodedInputStream, paramExtensionRegistryLite);
  }
  
  public static wnshead$ForwardRsp parseFrom(InputStream paramInputStream)
    throws IOException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramInputStream);
  }
  
  public static wnshead$ForwardRsp parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
    throws IOException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramInputStream, paramExtensionRegistryLite);
  }
  
  public static wnshead$ForwardRsp parseFrom(ByteBuffer paramByteBuffer)
    throws InvalidProtocolBufferException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteBuffer);
  }
  
  public static wnshead$ForwardRsp parseFrom(ByteBuffer paramByteBuffer, ExtensionRegistryLite paramExtensionRegistryLite)
    throws InvalidProtocolBufferException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteBuffer, paramExtensionRegistryLite);
  }
  
  public static wnshead$ForwardRsp parseFrom(byte[] paramArrayOfByte)
    throws InvalidProtocolBufferException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramArrayOfByte);
  }
  
  public static wnshead$ForwardRsp parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite)
    throws InvalidProtocolBufferException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramArrayOfByte, paramExtensionRegistryLite);
  }
  
  public static Parser<wnshead$ForwardRsp> parser()
  {
    return DEFAULT_INSTANCE.getParserForType();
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
  
  private void setBusiErrorCode(int paramInt)
  {
    this.busiErrorCode_ = paramInt;
  }
  
  private void setBusiErrorMsg(String paramString)
  {
    if (paramString != null)
    {
      this.busiErrorMsg_ = paramString;
      return;
    }
    throw new NullPointerException();
  }
  
  private void setBusiErrorMsgBytes(ByteString paramByteString)
  {
    if (paramByteString != null)
    {
      checkByteStringIsUtf8(paramByteString);
      this.busiErrorMsg_ = paramByteString.toStringUtf8();
      return;
    }
    throw new NullPointerException();
  }
  
  private void setErrMsg(String paramString)
  {
    if (paramString != null)
    {
      this.errMsg_ = paramString;
      return;
    }
    throw new NullPointerException();
  }
  
  private void setErrMsgBytes(ByteString paramByteString)
  {
    if (paramByteString != null)
    {
      checkByteStringIsUtf8(paramByteString);
      this.errMsg_ = paramByteString.toStringUtf8();
      return;
    }
    throw new NullPointerException();
  }
  
  private void setProxyCode(int paramInt)
  {
    this.proxyCode_ = paramInt;
  }
  
  private void setReport(int paramInt)
  {
    this.report_ = paramInt;
  }
  
  private void setStreamType(int paramInt)
  {
    this.streamType_ = paramInt;
  }
  
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke paramMethodToInvoke, Object paramArg, Object paramArg2)
  {
    switch (paramMethodToInvoke)
    {
    case NEW_MUTABLE_INSTANCE: 
      return new wnshead$ForwardRsp();
    case NEW_BUILDER: 
      return new Builder(null);
    case BUILD_MESSAGE_INFO: 
    {
      Object[] fieldNames = { "proxyCode_", "errMsg_", "busiBuf_", "report_", "streamType_", "busiErrorCode_",
          "busiErrorMsg_" };
      return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0007\0\0\u0001\u0007\u0007\0\0\0\u0001\u000b\u0002\u0208\u0003\n\u0004\u000b\u0005\u000b\u0006\u000b\u0007\u0208", fieldNames);
    }
    case GET_DEFAULT_INSTANCE: 
      return DEFAULT_INSTANCE;
    case GET_PARSER: 
    {
      Parser<wnshead$ForwardRsp> parser = PARSER;
      if (parser == null) {
        synchronized (wnshead$ForwardRsp.class)
        {
          parser = PARSER;
          if (parser == null)
          {
            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<wnshead$ForwardRsp>(DEFAULT_INSTANCE);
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
  
  public ByteString getBusiBuf()
  {
    return this.busiBuf_;
  }
  
  public int getBusiErrorCode()
  {
    return this.busiErrorCode_;
  }
  
  public String getBusiErrorMsg()
  {
    return this.busiErrorMsg_;
  }
  
  public ByteString getBusiErrorMsgBytes()
  {
    return ByteString.copyFromUtf8(this.busiErrorMsg_);
  }
  
  public String getErrMsg()
  {
    return this.errMsg_;
  }
  
  public ByteString getErrMsgBytes()
  {
    return ByteString.copyFromUtf8(this.errMsg_);
  }
  
  public int getProxyCode()
  {
    return this.proxyCode_;
  }
  
  public int getReport()
  {
    return this.report_;
  }
  
  public int getStreamType()
  {
    return this.streamType_;
  }
  
  public static final class Builder
    extends GeneratedMessageLite.Builder<wnshead$ForwardRsp, wnshead$ForwardRsp.Builder>
    implements wnshead$ForwardRspOrBuilder
  {
    public Builder()
    {
      super(wnshead$ForwardRsp.DEFAULT_INSTANCE);
    }
    
    public Builder(Object unused)
    {
      this();
    }
    
    public Builder clearBusiBuf()
    {
      copyOnWrite();
      ((wnshead$ForwardRsp)this.instance).clearBusiBuf();
      return this;
    }
    
    public Builder clearBusiErrorCode()
    {
      copyOnWrite();
      ((wnshead$ForwardRsp)this.instance).clearBusiErrorCode();
      return this;
    }
    
    public Builder clearBusiErrorMsg()
    {
      copyOnWrite();
      ((wnshead$ForwardRsp)this.instance).clearBusiErrorMsg();
      return this;
    }
    
    public Builder clearErrMsg()
    {
      copyOnWrite();
      ((wnshead$ForwardRsp)this.instance).clearErrMsg();
      return this;
    }
    
    public Builder clearProxyCode()
    {
      copyOnWrite();
      ((wnshead$ForwardRsp)this.instance).clearProxyCode();
      return this;
    }
    
    public Builder clearReport()
    {
      copyOnWrite();
      ((wnshead$ForwardRsp)this.instance).clearReport();
      return this;
    }
    
    public Builder clearStreamType()
    {
      copyOnWrite();
      ((wnshead$ForwardRsp)this.instance).clearStreamType();
      return this;
    }
    
    public ByteString getBusiBuf()
    {
      return ((wnshead$ForwardRsp)this.instance).getBusiBuf();
    }
    
    public int getBusiErrorCode()
    {
      return ((wnshead$ForwardRsp)this.instance).getBusiErrorCode();
    }
    
    public String getBusiErrorMsg()
    {
      return ((wnshead$ForwardRsp)this.instance).getBusiErrorMsg();
    }
    
    public ByteString getBusiErrorMsgBytes()
    {
      return ((wnshead$ForwardRsp)this.instance).getBusiErrorMsgBytes();
    }
    
    public String getErrMsg()
    {
      return ((wnshead$ForwardRsp)this.instance).getErrMsg();
    }
    
    public ByteString getErrMsgBytes()
    {
      return ((wnshead$ForwardRsp)this.instance).getErrMsgBytes();
    }
    
    public int getProxyCode()
    {
      return ((wnshead$ForwardRsp)this.instance).getProxyCode();
    }
    
    public int getReport()
    {
      return ((wnshead$ForwardRsp)this.instance).getReport();
    }
    
    public int getStreamType()
    {
      return ((wnshead$ForwardRsp)this.instance).getStreamType();
    }
    
    public Builder setBusiBuf(ByteString paramByteString)
    {
      copyOnWrite();
      ((wnshead$ForwardRsp)this.instance).setBusiBuf(paramByteString);
      return this;
    }
    
    public Builder setBusiErrorCode(int paramInt)
    {
      copyOnWrite();
      ((wnshead$ForwardRsp)this.instance).setBusiErrorCode(paramInt);
      return this;
    }
    
    public Builder setBusiErrorMsg(String paramString)
    {
      copyOnWrite();
      ((wnshead$ForwardRsp)this.instance).setBusiErrorMsg(paramString);
      return this;
    }
    
    public Builder setBusiErrorMsgBytes(ByteString paramByteString)
    {
      copyOnWrite();
      ((wnshead$ForwardRsp)this.instance).setBusiErrorMsgBytes(paramByteString);
      return this;
    }
    
    public Builder setErrMsg(String paramString)
    {
      copyOnWrite();
      ((wnshead$ForwardRsp)this.instance).setErrMsg(paramString);
      return this;
    }
    
    public Builder setErrMsgBytes(ByteString paramByteString)
    {
      copyOnWrite();
      ((wnshead$ForwardRsp)this.instance).setErrMsgBytes(paramByteString);
      return this;
    }
    
    public Builder setProxyCode(int paramInt)
    {
      copyOnWrite();
      ((wnshead$ForwardRsp)this.instance).setProxyCode(paramInt);
      return this;
    }
    
    public Builder setReport(int paramInt)
    {
      copyOnWrite();
      ((wnshead$ForwardRsp)this.instance).setReport(paramInt);
      return this;
    }
    
    public Builder setStreamType(int paramInt)
    {
      copyOnWrite();
      ((wnshead$ForwardRsp)this.instance).setStreamType(paramInt);
      return this;
    }
  }
}
