/*
 * Parses a JSON reply envelope into code and data, leaving the shape of data to subclasses through
 * parseData.
 */
package app.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiResponse {
    public int code;
    public Object data; // 业务数据
    public void parse(String rw) throws JSONException {
        JSONObject j = new JSONObject(rw);
        this.code = j.optInt("code");
        j.optString("msg");
        // A missing or non-object data field reaches parseData as null, and a missing code leaves
        // code at 0.
        JSONObject d = j.optJSONObject("data");
        this.data = parseData(d);
    }

    public abstract Object parseData(JSONObject d) throws JSONException;
}
