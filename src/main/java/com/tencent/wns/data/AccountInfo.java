package com.tencent.wns.data;

/**
 * A signed-in account as kept in the UserInfo table: account name, uin, login type and time,
 * profile fields and its user id.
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
    public long getUin() {
        return uin;
    }

    /** The login type the account signed in with. */
    public int getLocalLoginType() {
        return localLoginType;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLocalLoginType(int localLoginType) {
        this.localLoginType = localLoginType;
    }
}
