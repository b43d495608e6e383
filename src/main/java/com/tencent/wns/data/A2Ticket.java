package com.tencent.wns.data;

/**
 * An A2 ticket of one account: the A2 itself, the session key (skey, also the key of crypt
 * type 3), vkey, the open id and open key, and the stored format version. Getters and setters
 * keep the letters their callers use.
 */
public class A2Ticket extends SerialParcelable {
    public static final Creator<A2Ticket> CREATOR = new Creator<>(A2Ticket.class);
    public byte[] a2;
    public byte[] skey;
    public byte[] vkey;
    public byte[] openId;
    public byte[] openKey;
    public int version;

    public byte[] getA2Key() {
        return skey;
    }

    /** The A2. */
    public byte[] a() {
        return a2;
    }

    /** The open id. */
    public byte[] b() {
        return openId;
    }

    /** The open key. */
    public byte[] c() {
        return openKey;
    }

    /** The session key. */
    public byte[] f() {
        return skey;
    }

    /** The vkey. */
    public byte[] m() {
        return vkey;
    }

    public void p(byte[] a2) {
        this.a2 = a2;
    }

    public void q(byte[] openId) {
        this.openId = openId;
    }

    public void r(byte[] openKey) {
        this.openKey = openKey;
    }

    public void t(byte[] skey) {
        this.skey = skey;
    }

    public void w(int version) {
        this.version = version;
    }

    public void x(byte[] vkey) {
        this.vkey = vkey;
    }
}
