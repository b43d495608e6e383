/*
 * Holds one login session's credentials as a Parcelable LoginInfo. The parcel layout is fixed:
 * loginType, then a2, wxCode, openId and accessToken, then expiresTime, uid and tinyId. The Parcel
 * constructor, readFromParcel and writeToParcel must keep that exact order, or fields read back
 * shifted.
 */
package com.lanteria.account.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.login.callback.LoginInfo;

public class CoreInfo implements android.os.Parcelable, LoginInfo {
    public int loginType;
    public String a2;
    public String wxCode;
    public String openId;
    public String accessToken;
    public long expiresTime;
    public long uid;
    public long tinyId;

    /**
     * A fresh instance marks "no login" with loginType -1 and uid 0; the strings start as null.
     */
    public CoreInfo() {
        loginType = -1;
        expiresTime = 0;
        uid = 0;
    }

    public CoreInfo(android.os.Parcel in) {
        loginType = in.readInt();
        a2 = in.readString();
        wxCode = in.readString();
        openId = in.readString();
        accessToken = in.readString();
        expiresTime = in.readLong();
        uid = in.readLong();
        tinyId = in.readLong();
    }

    /**
     * Android's unmarshalling hook; it relies on the Parcel constructor reading fields in write
     * order.
     */
    public static final Creator<CoreInfo> CREATOR = new Creator<CoreInfo>() {
        @Override
        public CoreInfo createFromParcel(android.os.Parcel in) {
            return new CoreInfo(in);
        }

        @Override
        public CoreInfo[] newArray(int size) {
            return new CoreInfo[size];
        }
    };

    @Override
    public String getA2() {
        return a2;
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Interface getters map onto fields with other names: getExpiresIn returns tinyId,
     * getCreateTime returns expiresTime, and getSignature returns wxCode.
     */
    @Override
    public long getExpiresIn() {
        return tinyId;
    }

    @Override
    public long getCreateTime() {
        return expiresTime;
    }

    @Override
    public String getSignature() {
        return wxCode;
    }

    @Override
    public int getLoginType() {
        return loginType;
    }

    @Override
    public String getOpenId() {
        return openId;
    }

    @Override
    public long getUid() {
        return uid;
    }

    /**
     * Returns the record to the default constructor's no-login state but leaves expiresTime as it
     * was.
     */
    public void clear() {
        loginType = -1;
        a2 = null;
        openId = null;
        accessToken = null;
        uid = 0;
        tinyId = 0;
        wxCode = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overwrites this instance in place, using the same field order as writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        loginType = in.readInt();
        a2 = in.readString();
        wxCode = in.readString();
        openId = in.readString();
        accessToken = in.readString();
        expiresTime = in.readLong();
        uid = in.readLong();
        tinyId = in.readLong();
    }

    @Override
    public String toString() {
        return "CoreInfo{" +
                "loginType=" + loginType +
                ", a2=" + a2 +
                ", wxCode='" + wxCode + '\'' +
                ", openid='" + openId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", expiresTime=" + expiresTime +
                ", uid=" + uid +
                ", tinyId=" + tinyId +
                '}';
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Strings may be null; Parcel.writeString accepts null, and readString gives it back as
        // null.
        dest.writeInt(loginType);
        dest.writeString(a2);
        dest.writeString(wxCode);
        dest.writeString(openId);
        dest.writeString(accessToken);
        dest.writeLong(expiresTime);
        dest.writeLong(uid);
        dest.writeLong(tinyId);
    }
}
