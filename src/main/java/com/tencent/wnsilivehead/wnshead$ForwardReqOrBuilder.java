/*
 * Declares the read-only accessors shared by the forward request message and its Builder, so code
 * can read field values from either without knowing which one it holds; unset fields read as empty
 * strings, empty byte strings or zero.
 */
package com.tencent.wnsilivehead;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public abstract  interface wnshead$ForwardReqOrBuilder
      extends MessageLiteOrBuilder
    {
      public abstract String getA2();
      
      /**
       * The shown implementations encode the stored string as UTF-8 into a new ByteString on each
       * call.
       */
      public abstract ByteString getA2Bytes();
      
      /**
       * Raw bytes, returned as stored with no UTF-8 check.
       */
      public abstract ByteString getBusiBuf();
      
      public abstract ByteString getClientId();
      
      public abstract int getCodec();
      
      public abstract int getOrginalKeyType();
      
      public abstract String getOriginalId();
      
      public abstract ByteString getOriginalIdBytes();
      
      public abstract int getOriginalIdType();
      
      public abstract String getOriginalKey();
      
      public abstract ByteString getOriginalKeyBytes();
      
      public abstract int getPlatform();
      
      public abstract int getStreamType();
      
      public abstract int getTargetEnv();
      
      public abstract long getTinyid();
      
      public abstract String getToken();
      
      public abstract ByteString getTokenBytes();
      
      public abstract long getUid();
      
      public abstract String getVersion();
      
      public abstract ByteString getVersionBytes();
      
      public abstract int getVersionCode();
    }
