/*
 * Contract for push handlers: handlePush returns a boolean, and handleAsync reports completion
 * through Callback.onDone.
 */
package wns.push;

import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;

public interface PushHandler {

	public interface Callback {
		public void onDone();
	}

	public void handleAsync(QmfDownstream stream, Callback callback);
	public boolean handlePush(QmfDownstream stream);
}
