/*
 * Receives one tagged push message with its uin. BusinessPushHandler ignores the result.
 */
package wns.push;

import com.tencent.wns.jce.PUSHAPI.STMsg;

public interface PushTagListener {
	public boolean onTaggedPush(STMsg msg,Long uin);
}
