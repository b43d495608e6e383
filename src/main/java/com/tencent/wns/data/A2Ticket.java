package com.tencent.wns.data;

/**
 * An A2 ticket of one account: the A2 itself, the session key (skey, also the key of crypt
 * type 3), vkey, the open id and open key, and the stored format version.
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
    public byte[] getA2() {
        return a2;
    }

    /** The open id. */
    public byte[] getOpenId() {
        return openId;
    }

    /** The open key. */
    public byte[] getOpenKey() {
        return openKey;
    }

    /** The session key. */
    public byte[] getSkey() {
        return skey;
    }

    /** The vkey. */
    public byte[] getVkey() {
        return vkey;
    }

    public void setA2(byte[] a2) {
        this.a2 = a2;
    }

    public void setOpenId(byte[] openId) {
        this.openId = openId;
    }

    public void setOpenKey(byte[] openKey) {
        this.openKey = openKey;
    }

    public void setSkey(byte[] skey) {
        this.skey = skey;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVkey(byte[] vkey) {
        this.vkey = vkey;
    }
}
