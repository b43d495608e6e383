package com.tencent.wns.jce.QMF_SERVICE;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

/**
 * Profile fields of a user returned with a uid.
 */
public final class UserInfo extends JceStruct {
    public String nick = "";
    public int gender = 0;
    public String city = "";
    public String province = "";
    public String country = "";
    public String logo = "";
    public int closed = 0;

    public UserInfo() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.nick != null) {
            jceOutputStream.write(this.nick, 0);
        }
        jceOutputStream.write(this.gender, 1);
        if (this.city != null) {
            jceOutputStream.write(this.city, 2);
        }
        if (this.province != null) {
            jceOutputStream.write(this.province, 3);
        }
        if (this.country != null) {
            jceOutputStream.write(this.country, 4);
        }
        if (this.logo != null) {
            jceOutputStream.write(this.logo, 5);
        }
        jceOutputStream.write(this.closed, 6);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.nick = jceInputStream.readString(0, false);
        this.gender = jceInputStream.read(this.gender, 1, false);
        this.city = jceInputStream.readString(2, false);
        this.province = jceInputStream.readString(3, false);
        this.country = jceInputStream.readString(4, false);
        this.logo = jceInputStream.readString(5, false);
        this.closed = jceInputStream.read(this.closed, 6, false);
    }
}
