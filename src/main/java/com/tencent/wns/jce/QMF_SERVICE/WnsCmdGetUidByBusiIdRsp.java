/*
 * Holds a response made of a result code, a uid, a ticket, a session key, an expiry time, nested
 * login and user records, a cookie, a token and a timestamp, and converts it to and from the JCE
 * tagged binary format. writeTo and readFrom must use the same tag for each field so that a round
 * trip keeps every value. The static templates tell readFrom which nested types to build for tags
 * 6, 7 and 8.
 */
package com.tencent.wns.jce.QMF_SERVICE;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

public final class WnsCmdGetUidByBusiIdRsp extends JceStruct {
    /**
     * Starts at -1, so a decoded message that omits tag 0 keeps -1 rather than reporting 0.
     */
    public int resultCode = -1;
    public String uid = "";
    public String ticket = "";
    public String sessionKey = "";
    public long expireTime = 0;
    public WnsCmdLoginRsp loginInfo = null;
    public UserInfo userInfo = null;
    public byte[] cookie = null;
    public String token = "";
    public long timestamp = 0;

    public WnsCmdGetUidByBusiIdRsp() {
    }

    /**
     * Writes fields in ascending tag order. Null references are skipped entirely, so the reader
     * sees them as absent, while the int and long fields are always written. Tag 2 is not used.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.resultCode, 0);
        if (this.uid != null) {
            jceOutputStream.write(this.uid, 1);
        }
        if (this.ticket != null) {
            jceOutputStream.write(this.ticket, 3);
        }
        if (this.sessionKey != null) {
            jceOutputStream.write(this.sessionKey, 4);
        }
        jceOutputStream.write(this.expireTime, 5);
        if (this.loginInfo != null) {
            jceOutputStream.write(this.loginInfo, 6);
        }
        if (this.userInfo != null) {
            jceOutputStream.write(this.userInfo, 7);
        }
        if (this.cookie != null) {
            jceOutputStream.write(this.cookie, 8);
        }
        if (this.token != null) {
            jceOutputStream.write(this.token, 9);
        }
        jceOutputStream.write(this.timestamp, 10);
    }

    /**
     * Shared by every instance and created when the class loads; these serve as type prototypes
     * for the nested reads in readFrom.
     */
    public static WnsCmdLoginRsp loginRspTemplate = new WnsCmdLoginRsp();

    public static UserInfo userInfoTemplate = new UserInfo();

    /**
     * One-byte array handed to readFrom as the byte-array prototype for tag 8.
     */
    public static byte[] zeroBytesTemplate;

    static {
        zeroBytesTemplate = new byte[1];
        zeroBytesTemplate[0] = 0;
    }

    /**
     * Every field is optional here. Primitive reads pass the current field value as the default,
     * so an absent tag leaves that field unchanged; for example, a missing tag 5 keeps expireTime
     * at 0.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.resultCode = jceInputStream.read(this.resultCode, 0, false);
        this.uid = jceInputStream.readString(1, false);
        this.ticket = jceInputStream.readString(3, false);
        this.sessionKey = jceInputStream.readString(4, false);
        this.expireTime = jceInputStream.read(this.expireTime, 5, false);
        this.loginInfo = (WnsCmdLoginRsp) jceInputStream.read(loginRspTemplate, 6, false);
        this.userInfo = (UserInfo) jceInputStream.read(userInfoTemplate, 7, false);
        this.cookie = jceInputStream.read(zeroBytesTemplate, 8, false);
        this.token = jceInputStream.readString(9, false);
        this.timestamp = jceInputStream.read(this.timestamp, 10, false);
    }
}
