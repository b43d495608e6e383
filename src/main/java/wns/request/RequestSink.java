package wns.request;

/**
 * The sink of request, which wraps all request-related actions.
 */
public interface RequestSink {
	/**
	 * Get the session no.
	 * @return the session no.
	 */
	int getSessionNo();

	/**
	 * Called when the server reports an invalid session hash.
	 * @param request the request
	 */
	boolean onInvalidSession(BaseRequest request);

	/**
	 * Called with a WNS code that needs the connection's attention.
	 * @param wnsCode the wns code
	 */
	void onWnsCode(int wnsCode);

	/**
	 * Is the request's data sent already?
	 * @param reqSeqNo the request no
	 * @return true if sent, otherwise false
	 */
	boolean isSendDone(int reqSeqNo);
}
