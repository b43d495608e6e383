package com.tencent.wns.data;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import app.util.ByteUtil;

/**
 * An account's profile as the server gives it (nick, gender, city, province, country, logo,
 * closed). w() writes it as one text field with no '|' or ';' (Base64 of its JSON), which a() and
 * b() read back. Setters and getters keep the letters their callers use.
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
    public static UserInfoObj a(String text) {
        return b(text);
    }

    /** Null for empty or unreadable text. */
    public static UserInfoObj b(String text) {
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

    public String w() {
        try {
            JSONObject json = new JSONObject().put("nick", nick).put("gender", gender).put("city", city)
                    .put("province", province).put("country", country).put("logo", logo).put("closed", closed);
            return ByteUtil.encode(json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return "";
        }
    }

    public String c() {
        return city;
    }

    public String d() {
        return country;
    }

    /** The gender as the account list shows it: "男", "女" or null. */
    public String f() {
        return gender == 1 ? "男" : gender == 2 ? "女" : null;
    }

    public String j() {
        return logo;
    }

    public String k() {
        return nick;
    }

    public String m() {
        return province;
    }

    public boolean n() {
        return closed;
    }

    public void p(String country) {
        this.country = country;
    }

    public void q(boolean closed) {
        this.closed = closed;
    }

    public void r(String city) {
        this.city = city;
    }

    public void s(int gender) {
        this.gender = gender;
    }

    public void t(String logo) {
        this.logo = logo;
    }

    public void u(String nick) {
        this.nick = nick;
    }

    public void v(String province) {
        this.province = province;
    }
}
