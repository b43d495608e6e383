package com.tencent.wns.data;

/**
 * A signed-in account as kept in the UserInfo table: account name, uin, login type and time,
 * profile fields and its user id. Setters and getters keep the letters their callers use.
 */
public class AccountInfo extends SerialParcelable {
    public static final Creator<AccountInfo> CREATOR = new Creator<>(AccountInfo.class);
    public String account;
    public long uin;
    public int loginType;
    public long loginTime;
    public int age;
    public int gender;
    public int faceId;
    public String nick;
    public byte[] sig;
    public byte[] skey;
    public UserId userId;
    public int localLoginType;
    public boolean registered;
    public boolean closed;
    public String city;
    public String country;
    public String province;
    public String logo;
    public String openId;

    public AccountInfo() {
    }

    public AccountInfo(String account, String uin, int loginType, long loginTime, int age, int gender, int faceId, String nick, byte[] sig, byte[] skey) {
        this.account = account;
        this.uin = uin == null || uin.isEmpty() ? 0 : Long.parseLong(uin);
        this.loginType = loginType;
        this.loginTime = loginTime;
        this.age = age;
        this.gender = gender;
        this.faceId = faceId;
        this.nick = nick;
        this.sig = sig;
        this.skey = skey;
    }

    public String getAccount() {
        return account;
    }

    /** The uin. */
    public long o() {
        return uin;
    }

    /** The account name. */
    public String k() {
        return account;
    }

    /** The login type the account signed in with. */
    public int f() {
        return localLoginType;
    }

    public void D(String nick) {
        this.nick = nick;
    }

    public void x(int gender) {
        this.gender = gender;
    }

    public void z(long loginTime) {
        this.loginTime = loginTime;
    }

    public void B(String logo) {
        this.logo = logo;
    }

    public void C(String account) {
        this.account = account;
    }

    public void E(String openId) {
        this.openId = openId;
    }

    public void F(String province) {
        this.province = province;
    }

    public void G(boolean registered) {
        this.registered = registered;
    }

    public void I(long uin) {
        this.uin = uin;
    }

    public void J(UserId userId) {
        this.userId = userId;
    }

    public void t(String city) {
        this.city = city;
    }

    public void u(boolean closed) {
        this.closed = closed;
    }

    public void v(String country) {
        this.country = country;
    }

    public void y(int localLoginType) {
        this.localLoginType = localLoginType;
    }
}
