/*
 * Extracts the rspCode and rspMsg fields from a query-string style response by locating their
 * literal markers.
 */
package app.logs.task;

import android.text.TextUtils;

public class ResponseParser {

	// 解析 rspCode 的值，失败时返回 0
	public static int parseRspCode(final String response) {
		if (TextUtils.isEmpty(response)) {
			return 0;
		}
		String result = "";
		int indexOfRspCode = response.indexOf("rspCode=");
		int indexOfrspMsg = response.indexOf("&rspMsg=");
		int returnCode = 0;
		try {
			// For "rspCode=200&rspMsg=ok" the indexes are 0 and 11, giving "rspCode=200" and then
			// 200. If either marker is missing, or the code is not numeric, the exception is
			// caught and 0 is returned.
			result = response.substring(indexOfRspCode, indexOfrspMsg);
			result = result.substring("rspCode=".length());
			returnCode = Integer.parseInt(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnCode;
	}

	public static String parseRspMsg(final String response) {
		if (TextUtils.isEmpty(response)) {
			return "";
		}
		int indexOfrspMsg = response.indexOf("&rspMsg=");
		String result = "";
		try {
			// Everything after the marker is kept, so any later parameters stay in the message. A
			// missing marker makes indexOf return -1, substring throws, and the empty string is
			// returned.
			result = response.substring(indexOfrspMsg);
			result = result.substring("&rspMsg=".length());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
