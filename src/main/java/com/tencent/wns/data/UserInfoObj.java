package com.tencent.wns.data;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import app.util.ByteUtil;

/**
 * An account's profile as the server gives it (nick, gender, city, province, country, logo,
 * closed). toText() writes it as one text field with no '|' or ';' (Base64 of its JSON), which
 * fromOldText() and fromText() read back.
 */
public class UserInfoObj extends SerialParcelable {
    public static final Creator<UserInfoObj> CREATOR = new Creator<>(UserInfoObj.class);
    public String nick;
    /** 1 male, 2 female, else unknown. */
    public int gender;
    public String city;
    public String province;
    public String country;
    public String logo;
    public boolean closed;

    /** The older record layout, which is the same text. */
    public static UserInfoObj fromOldText(String text) {
        return fromText(text);
    }

    /** Null for empty or unreadable text. */
    public static UserInfoObj fromText(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(ByteUtil.decode(text), StandardCharsets.UTF_8));
            UserInfoObj info = new UserInfoObj();
            info.nick = json.optString("nick", null);
            info.gender = json.optInt("gender");
            info.city = json.optString("city", null);
            info.province = json.optString("province", null);
            info.country = json.optString("country", null);
            info.logo = json.optString("logo", null);
            info.closed = json.optBoolean("closed");
            return info;
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }

    public String toText() {
        try {
            JSONObject json = new JSONObject().put("nick", nick).put("gender", gender).put("city", city)
                    .put("province", province).put("country", country).put("logo", logo).put("closed", closed);
            return ByteUtil.encode(json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return "";
        }
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    /** The gender as the account list shows it: "男", "女" or null. */
    public String getGenderText() {
        return gender == 1 ? "男" : gender == 2 ? "女" : null;
    }

    public String getLogo() {
        return logo;
    }

    public String getNick() {
        return nick;
    }

    public String getProvince() {
        return province;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
