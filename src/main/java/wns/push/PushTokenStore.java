/*
 * Stores one push token string per uin in a named SharedPreferences file, keyed by the uin's
 * decimal text. getToken returns an empty string when no token is saved, and saveToken commits
 * synchronously.
 */
package wns.push;

import android.content.Context;

import com.tencent.base.Global;

public class PushTokenStore {

	public static String oppoTokenFile = "oppo_push_token";
	public static String vivoTokenFile = "vivo_push_token";

	public static String getToken(long uin,String tokenFile) {
		return Global.getContext().getSharedPreferences(tokenFile, Context.MODE_PRIVATE).getString(uin + "", "");
	}

	public static void saveToken(long uin, String token,String tokenFile) {
		Global.getContext().getSharedPreferences(tokenFile, Context.MODE_PRIVATE).edit().putString(uin + "", token).commit();
	}
}
