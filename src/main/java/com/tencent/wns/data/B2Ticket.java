package com.tencent.wns.data;

/**
 * A B2 login ticket of one uin: the ticket put in packet headers (B2), the key that encrypts
 * bodies of crypt type 1 (the GT key), the account's uid bytes, the A2 hash and the stored format
 * version.
 */
public class B2Ticket extends SerialParcelable {
    public static final Creator<B2Ticket> CREATOR = new Creator<>(B2Ticket.class);
    public long uin;
    public byte[] b2;
    public byte[] b2Key;
    public byte[] uid;
    public int a2Hash;
    public int version;

    public B2Ticket() {
    }

    public B2Ticket(long uin, byte[] b2, byte[] b2Key, byte[] uid) {
        this.uin = uin;
        this.b2 = b2;
        this.b2Key = b2Key;
        this.uid = uid;
    }

    public byte[] getB2() {
        return b2;
    }

    public byte[] getB2Key() {
        return b2Key;
    }

    /** The uid bytes. */
    public byte[] getUid() {
        return uid;
    }

    /** The A2 hash. */
    public int getA2Hash() {
        return a2Hash;
    }

    public void setA2Hash(int a2Hash) {
        this.a2Hash = a2Hash;
    }

    public void setB2(byte[] b2) {
        this.b2 = b2;
    }

    public void setB2Key(byte[] b2Key) {
        this.b2Key = b2Key;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
