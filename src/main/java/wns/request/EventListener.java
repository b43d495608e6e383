/*
 * Reports a change in a session's status, together with its error code.
 */
package wns.request;

public interface EventListener {
	
	public void onStatus(long uin, long sessionNo, int errCode, int status);
	
}
