package com.tencent.aisee.proguard;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Makes JSON log lines readable. */
public class JsonFormatter {

    /** "\\u4e2d" escapes become the characters. */
    public static String unescapeUnicode(String text) {
        Matcher m = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Indented JSON; text that is no JSON comes back as it is. */
    public static String formatJson(String json) {
        try {
            return json.startsWith("[") ? new JSONArray(json).toString(2) : new JSONObject(json).toString(2);
        } catch (Exception e) {
            return json;
        }
    }
}
