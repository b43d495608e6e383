/*
 * Reads fields out of the JSON text that the feedback server returns. isSuccess and
 * getResponseCode look at the top-level code, while the four string getters each read one key from
 * the nested data object. Every method accepts null, empty or unparseable input and answers false,
 * -1 or an empty string instead of throwing.
 */
package com.tencent.aisee.network.response;

import app.logging.impl.MobileLogger;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    public static boolean isSuccess(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                return false;
            }

            JSONObject jObject = new JSONObject(json);
            // optInt yields 0 when code is missing or not numeric, so a body like {} counts as
            // success here.
            int errCode = jObject.optInt("code");
            String message;
            // Only 0 means success and is logged at warn level; the listed error codes log their
            // text at info level, and any other code returns false with no log.
            switch (errCode) {
                case 0:
                    message = "handle success";
                    MobileLogger.warnTag("Aisee Http Response", message);
                    return true;
                case 512400:
                    message = "params error";
                    break;
                case 512401:
                    message = "product not exist";
                    break;
                case 512402:
                    message = "feedback not exist";
                    break;
                case 512500:
                    message = "server error";
                    break;
                case 512100:
                    message = "decode error";
                    break;
                case 512602:
                    // 上传附件太大
                    message = "upload resource too large";
                    break;
                default:
                    return false;
            }
            MobileLogger.infoTag("Aisee Http Response", message);
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns -1 for empty or malformed input, but 0 both for an explicit code 0 and for a missing
     * code, so callers cannot tell those two apart.
     */
    public static int getResponseCode(String jsonData) {
        try {
            if (TextUtils.isEmpty(jsonData)) {
                return -1;
            }

            JSONObject jsonObject = new JSONObject(jsonData);
            return jsonObject.optInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String getDataId(String jsonData) {
        try {
            if (TextUtils.isEmpty(jsonData)) {
                return "";
            }
            JSONObject jsonObject = new JSONObject(jsonData);
            // optJSONObject returns null when data is absent or not an object, and the resulting
            // NullPointerException is caught, so the result is never null;
            // {"code":0,"data":{"id":"42"}} gives 42 and {"code":0} gives an empty string.
            return jsonObject.optJSONObject("data").optString("id");
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getCdnUrl(String jsonData) {
        try {
            if (TextUtils.isEmpty(jsonData)) {
                return "";
            }
            JSONObject jsonObject = new JSONObject(jsonData);
            // Same rules as getDataId, reading data.cdnUrl; a missing key also yields an empty
            // string through optString.
            return jsonObject.optJSONObject("data").optString("cdnUrl");
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getVideoId(String jsonData) {
        try {
            if (TextUtils.isEmpty(jsonData)) {
                return "";
            }
            JSONObject jsonObject = new JSONObject(jsonData);
            return jsonObject.optJSONObject("data").optString("videoId");
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getPlayUrl(String jsonData) {
        try {
            if (TextUtils.isEmpty(jsonData)) {
                return "";
            }
            JSONObject jsonObject = new JSONObject(jsonData);
            return jsonObject.optJSONObject("data").optString("playUrl");
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return "";
    }
}
