/*
 * Holds a reply payload together with the request it answers and a flag saying whether that
 * payload is compressed.
 */
package app.freeflow.server;

import wns.request.BaseRequest;

public class ReplyResult {

	public BaseRequest source = null;
	public boolean compressed = false;
	public byte[] payload = null;

	public ReplyResult(BaseRequest source, boolean compressed, byte[] payload) {
		this.source = source;
		this.compressed = compressed;
		this.payload = payload;
	}

	public BaseRequest getSource() {
		return source;
	}
	public boolean isCompressed() {
		return compressed;
	}
	public byte[] getPayload() {
		return payload;
	}
}
