/*
 * Read-only accessors shared by the forward response message and its Builder; unset fields read as
 * empty strings, empty bytes or zero.
 */
package com.tencent.wnsilivehead;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public abstract  interface wnshead$ForwardRspOrBuilder
      extends MessageLiteOrBuilder
    {
      public abstract ByteString getBusiBuf();
      
      public abstract int getBusiErrorCode();
      
      public abstract String getBusiErrorMsg();
      
      /**
       * Returns the error text encoded as UTF-8 bytes.
       */
      public abstract ByteString getBusiErrorMsgBytes();
      
      public abstract String getErrMsg();
      
      public abstract ByteString getErrMsgBytes();
      
      public abstract int getProxyCode();
      
      public abstract int getReport();
      
      public abstract int getStreamType();
    }
