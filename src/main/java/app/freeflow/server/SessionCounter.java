package app.freeflow.server;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Numbers the sessions of this process, and tells the first connect report apart.
 */
public class SessionCounter {
	public static final AtomicInteger sessionNo = new AtomicInteger(0);
	public static final AtomicBoolean firstConnectReported = new AtomicBoolean(false);

	public static int nextSessionNo() {
		return sessionNo.incrementAndGet();
	}

	/** True for the process's first connect report only. */
	public static boolean isFirstConnect() {
		return firstConnectReported.compareAndSet(false, true);
	}
}
