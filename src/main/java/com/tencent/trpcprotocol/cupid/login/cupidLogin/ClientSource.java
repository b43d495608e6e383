/*
 * Maps the wire numbers 0, 1 and 2 to named client sources and back, in the shape the protobuf
 * lite runtime expects. forNumber holds the only mapping, and the value map and the verifier both
 * call it, so they always agree. Unknown numbers give null, not UNRECOGNIZED.
 */
package com.tencent.trpcprotocol.cupid.login.cupidLogin;

import com.google.protobuf.Internal;

public enum ClientSource implements Internal.EnumLite {
    UNKNOWN(0),
    QQMiniProgram(1),
    APP_CUPID(2),
    /**
     * Its -1 is never returned by forNumber, and getNumber refuses to report it.
     */
    UNRECOGNIZED(-1);
    
    public static final int APP_CUPID_VALUE = 2;
    public static final int QQMiniProgram_VALUE = 1;
    public static final int UNKNOWN_VALUE = 0;
    public static final Internal.EnumLiteMap<ClientSource> internalValueMap = new Internal.EnumLiteMap<ClientSource>() {
        @Override // com.google.protobuf.Internal.EnumLiteMap
        public ClientSource findValueByNumber(int number) {
            return ClientSource.forNumber(number);
        }
    };
    public final int value;

    public static final class ClientSourceVerifier implements Internal.EnumVerifier {
        public static final Internal.EnumVerifier INSTANCE = new ClientSourceVerifier();

        @Override // com.google.protobuf.Internal.EnumVerifier
        public boolean isInRange(int number) {
            // Only 0, 1 and 2 are in range; -1 is out of range because forNumber never maps it to
            // UNRECOGNIZED.
            if (ClientSource.forNumber(number) != null) {
                return true;
            }
            return false;
        }
    }

    ClientSource(int value) {
        this.value = value;
    }

    /**
     * Nested checks trace as: 2 passes the first two tests and returns APP_CUPID; 7 fails all
     * three and returns null.
     */
    public static ClientSource forNumber(int number) {
        if (number != 0) {
            if (number != 1) {
                if (number != 2) {
                    return null;
                }
                return APP_CUPID;
            }
            return QQMiniProgram;
        }
        return UNKNOWN;
    }

    public static Internal.EnumLiteMap<ClientSource> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return ClientSourceVerifier.INSTANCE;
    }

    @Deprecated
    public static ClientSource valueOf(int number) {
        return forNumber(number);
    }

    @Override // com.google.protobuf.Internal.EnumLite
    public final int getNumber() {
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
}
