/*
 * Holds one server endpoint (ip, accAddress, carrier operator and an opaque bizBuf byte buffer) so
 * it can pass through an Android Parcel or Java serialization. writeToParcel and readFromParcel,
 * which CREATOR uses, must keep the same field order: ip, accAddress, bizBuf, then operator as a
 * single byte. isSameServer compares two instances field by field and uses equalBytes for the
 * buffer.
 */
package com.tencent.wns.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.util.FileUtils;
import app.config2.CarrierType;

import java.io.Serializable;

public final class CustomizeServer implements Parcelable, Serializable {

    public static final Parcelable.Creator<CustomizeServer> CREATOR = new Parcelable.Creator<CustomizeServer>() {
        @Override   
        public CustomizeServer createFromParcel(Parcel in) {
            CustomizeServer server = new CustomizeServer();
            server.readFromParcel(in);
            return server;
        }

        @Override   
        public CustomizeServer[] newArray(int size) {
            return new CustomizeServer[size];
        }
    };

    public byte[] bizBuf;
    public String ip;
    public String accAddress;
    public CarrierType operator;

    /**
     * Returns true at once for the same reference. Otherwise ip must be equal, and accAddress must
     * be equal or empty on both sides, so null and "" count as the same. Operators match by
     * reference or by byte value, and the bizBuf contents must then match through equalBytes.
     */
    public static boolean isSameServer(CustomizeServer server1, CustomizeServer server2) {
        if (server1 == server2)
            return true;
        if (!TextUtils.equals(server1.getIp(), server2.getIp()))
            return false;
        if ((TextUtils.isEmpty(server1.getAccAddress()) && TextUtils.isEmpty(server2.getAccAddress()))
                || TextUtils.equals(server1.getAccAddress(), server2.getAccAddress())) {
            if (server1.getOperator() != server2.getOperator()
                    && server1.getOperator().getValue() != server2.getOperator().getValue())
                return false;
            if (!equalBytes(server1.getBizBuf(), server2.getBizBuf()))
                return false;
        } else
            return false;
        return true;
    }

    /**
     * Compares by content: the same reference, including both null, is true; exactly one null is
     * false; then lengths and each byte must agree. For example {1,2} against {1,2} is true, and
     * {1,2} against {1} fails on length.
     */
    public static boolean equalBytes(byte[] a, byte[] b) {
        if (a == b)
            return true;
        if (a == null || b == null)
            return false;
        if (a.length != b.length)
            return false;
        for (int i = 0; i < a.length; ++i) {
            if (a[i] != b[i])
                return false;
        }
        return true;
    }

    /**
     * Defaults the fields before readFromParcel or the setters overwrite them: empty accAddress,
     * no bizBuf and the Unknown operator.
     */
    public CustomizeServer() {
        ip = "wns.debug.ip"; 
        bizBuf = null;
        accAddress = "";
        operator = CarrierType.Unknown;
    }

    public String getAccAddress() {
        return accAddress;
    }

    public byte[] getBizBuf() {
        return bizBuf;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CarrierType getOperator() {
        return operator;
    }

    public String getIp() {
        return ip;
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either method without the other
     * shifts every field after the change.
     */
    public void readFromParcel(Parcel source) {
        this.setIp(source.readString());
        this.setAccAddress(source.readString());
        this.setBizBuf(FileUtils.readBytes(source));
        setOperatorFromByte(source.readByte());
    }

    public void setAccAddress(String accAddress) {
        this.accAddress = accAddress;
    }

    public void setBizBuf(byte[] bizBuf) {
        this.bizBuf = bizBuf;
    }

    public void setOperator(CarrierType operator) {
        this.operator = operator;
    }

    /**
     * Maps a parcelled byte back to a carrier by comparing it against the values of four known
     * constants. Any other byte, including the byte of an operator not listed here, becomes
     * Unknown, so such an operator does not survive a parcel round trip.
     */
    public final void setOperatorFromByte(Byte operator) {
        setOperator(operator == CarrierType.CMCC.getValue() ? CarrierType.CMCC :
                operator == CarrierType.Unicom.getValue() ? CarrierType.Unicom :
                        operator == CarrierType.CMCT.getValue() ? CarrierType.CMCT :
                                operator == CarrierType.WIFI.getValue() ? CarrierType.WIFI :
                                        CarrierType.Unknown);
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Reports only the buffer length, with 0 when bizBuf is null, so the buffer contents never
     * reach the log text.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[type = ").append(getIp()).append(", accAddress = ")
                .append(getAccAddress()).append(", bizBuf.len = ")
                .append(getBizBuf() == null ? 0 : getBizBuf().length).append("operator = ")
                .append(getOperator().getValue()).append("]");
        return builder.toString();
    }

    /**
     * The flags argument is ignored, and the operator is stored as its byte value for
     * setOperatorFromByte to decode.
     */
    @Override
    public void writeToParcel(Parcel dest, int arg1) {
        dest.writeString(getIp());
        dest.writeString(getAccAddress());
        FileUtils.writeBytes(dest, bizBuf);
        dest.writeByte(getOperator().getValue());
    }
}
