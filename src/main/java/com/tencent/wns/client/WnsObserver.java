/*
 * Turns java.util.Observable notifications into typed callbacks. update accepts only an android
 * Message, reads its what code, takes values from arg1, arg2 and the bundle keys event.extra and
 * event.extra2, and calls the matching abstract method. Subclasses implement all twelve callbacks,
 * and codes without a case go to onOtherEvent with the raw Message.
 */
package com.tencent.wns.client;

import android.os.Message;

import app.logging.Logger2;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public abstract class WnsObserver
		implements Observer
{
	public static final String TAG = "WnsObserver";

	@Override
	public void update(Observable observable, Object data)
	{
		// Null or non-Message data is logged at level 4 and dropped, so no callback runs.
		if ((data == null) || (!(data instanceof Message))) {
			Logger2.log(4, TAG, "recv notify  data invalid " + data, null);
			return;
		}
		Message msg = (Message) data;

		// The bundle gets this class's loader before any value is read, so serializable or
		// parcelable values of app classes, such as the config map, can be resolved when the
		// bundle unpacks.
		if (msg.peekData() != null) {
			msg.peekData().setClassLoader(getClass().getClassLoader());
		}
		switch (msg.what) {
		case 1:
			// Stays null when the message has no bundle; the cast to Map is unchecked.
			Map config = null;
			if (msg.peekData() != null) {
				config = (Map) msg.peekData().getSerializable("event.extra");
			}
			onConfigUpdate(config);
			break;
		case 13:
		case 7: {
			// Codes 13 and 7 share the uin lookup (0 without a bundle). Code 13 reports success
			// with arg1 as the login type; code 7 reports failure with arg1 as the error code and
			// event.extra2 as the tip text, which is "" without a bundle.
			long uin = 0L;
			if (msg.peekData() != null) {
				uin = msg.peekData().getLong("event.extra");
			}
			if (msg.what == 13)
				onServerLoginSucc(uin, msg.arg1);
			else {
				String info = "";
				if (msg.peekData() != null) {
					info = msg.peekData().getString("event.extra2");
				}
				onServerLoginFailed(uin, msg.arg1, info);
			}
			break;
		}
		case 8: {
			long uin = 0L;
			if (msg.peekData() != null) {
				uin = msg.peekData().getLong("event.extra");
			}
			// Argument order differs from the login callbacks: arg1 comes first, then the uin.
			onWnsHeartbeat(msg.arg1, uin);
			break;
		}
		case 11:
			String url = null;
			String code = null;
			if (msg.peekData() != null) {
				url = msg.peekData().getString("event.extra");
				code = msg.peekData().getString("event.extra2");
			}
			onExpVersionLimit(msg.arg1, url, code);

			break;
		case 6:
			// arg1 and arg2 are passed straight through as net state and net speed; no bundle is
			// read.
			onServerStateUpdate(msg.arg1, msg.arg2);
			break;
		case 9:
			String detail = null;
			if (msg.peekData() != null) {
				detail = msg.peekData().getString("event.extra");
			}
			onInternalError(msg.arg1, detail);
			break;
		case 4:
			onSuicideTime(msg.arg1);
			break;
		case 5:
			String openId = null;
			if (msg.peekData() != null) {
				openId = msg.peekData().getString("event.extra");
			}
			onAuthFailed(openId, msg.arg1);
			break;
		case 10: {
			long uin = 0L;
			if (msg.peekData() != null) {
				uin = msg.peekData().getLong("event.extra");
			}
			onServiceConnected(Long.valueOf(uin));
			break;
		}
		case 14:
			// No data at all is read for code 14.
			onlineStateUpdate();
			break;
		default:
			onOtherEvent(msg);
		}
	}

	public abstract void onConfigUpdate(Map<String, Map<String, Object>> map);

	public abstract void onServerLoginSucc(long uin, int loginType);

	public abstract void onOtherEvent(Message message);

	public abstract void onServerLoginFailed(long uin, int errorCode,
			String userActTips);

	public abstract void onWnsHeartbeat(int errorCode, long uin);

	public abstract void onlineStateUpdate();

	public abstract void onServerStateUpdate(int netState, int netSpeed);

	public abstract void onServiceConnected(long uin);

	public abstract void onAuthFailed(String openId, int loginType);

	public abstract void onExpVersionLimit(int errorCode, String message,
			String serviceInfo);

	public abstract void onSuicideTime(int timeout);

	public abstract void onInternalError(int errorCode, String detail);
}
