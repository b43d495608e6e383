/*
 * Builds the anonymous-uid request and handles its reply. getBusiData creates the OpenSSLNative
 * instance and sets hasFallback, and onRequestSuccess reuses both, so getBusiData must run first
 * on the same object. When hasFallback is false, the reply body is decrypted with the bytes that
 * openSsl.a returns for the server key taken from the extra field. Otherwise the body is decoded
 * as it arrives. A decoded loginRsp is handed to the callback as bizBuf, anonyId and a B2Ticket.
 */
package wns.request;

import com.tencent.wns.jce.QMF_SERVICE.WnsCmdGetAnonyUidExtraRsp;

import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdGetAnonymousUidBusiReq;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdGetAnonymousUidBusiRsp;
import com.tencent.wns.openssl.OpenSSLNative;

import app.jce.JceDecoder;
import app.wup.WupTool;
import cipher.CipherUtil;

public class GetAnonymousUidRequest extends BaseRequest {
	public byte[] anonyBuff = null;
	public OpenSSLNative openSsl;
	/**
	 * Set by getBusiData and read by onRequestSuccess to choose between decrypting the body and
	 * decoding it directly.
	 */
	public boolean hasFallback = false;
	
	public GetAnonymousUidRequest(long uid, byte[] anonyBuff) {
		super(uid);
		this.anonyBuff = anonyBuff;
		setCommand("wns.getanonymousuid");
	}

	@Override
	public byte[] getBusiData() {
		openSsl = new OpenSSLNative();
		byte[] pubKey = openSsl.b(String.valueOf(getUid()));
		// without a local public key the response comes back unencrypted
		hasFallback = !(null != pubKey && pubKey.length > 0);
		// The last argument is 1 when hasFallback is true and 0 otherwise, so the server sees the
		// same choice this object later uses.
		WnsCmdGetAnonymousUidBusiReq getUid = new WnsCmdGetAnonymousUidBusiReq(pubKey, anonyBuff, (byte)(hasFallback?1:0));
		return WupTool.encode(getUid);
	}

	@Override
	public void onRequestSuccess(QmfDownstream buffer) {
		if (null == buffer)
			return;

		if (null != buffer.busiData && buffer.busiData.length > 0) {
			JceDecoder decoder = new JceDecoder();
			decoder.setEncoding("utf-8");
			// The extra field is decoded, and the value under the key buffer.serviceCmd is cast to
			// WnsCmdGetAnonyUidExtraRsp; a null result leaves pubKey null.
			decoder.decode(buffer.extra);
			WnsCmdGetAnonyUidExtraRsp rsp = (WnsCmdGetAnonyUidExtraRsp)decoder.get(buffer.serviceCmd);
			byte[] pubKey = null;
			if (null != rsp) {
				pubKey = rsp.pubKey;				
			}
			byte[] ecdh = null;
			if (null != pubKey) {
				ecdh = openSsl.a(pubKey, String.valueOf(getUid()));
			}
			// Without fallback, a missing server key or a null result from openSsl.a fails with
			// 601 before any decode is tried; with fallback, ecdh is ignored.
			if (!hasFallback && null == ecdh) {
				onRequestFailed(601, "no pub key return from svr  or ecdh failed");
			} else {
				byte[] buf = buffer.busiData;
				if (!hasFallback)
					buf = CipherUtil.decrypt(buf, 0, buf.length, ecdh);

				if (null != buf) {
					WnsCmdGetAnonymousUidBusiRsp anonyRsp = WupTool.decode(WnsCmdGetAnonymousUidBusiRsp.class, buf);
					if (null != anonyRsp) {
						if (null != anonyRsp.loginRsp) {
							if (null != callback) {
								callback.onSuccess(
								   getUin(), 0,
								   new Object[] {anonyRsp.bizBuf, anonyRsp.anonyId, new B2Ticket(buffer.uin, anonyRsp.loginRsp.b2, anonyRsp.loginRsp.gtkeyB2, anonyRsp.loginRsp.uid)},
								   callbackFlag, null);
							}
						} else {
							onRequestFailed(526, "服务器回应错误");
						}
					} else {
						onRequestFailed(601, "decode rsp is null");
					}
				} else {
					onRequestFailed(601, "ecdh decrypt failed");				
				}
			}
		} 

		// Reached for every non-null buffer, including an empty busiData and each failure branch,
		// so every reply is reported here.
		reportResult(getCommand(), buffer, "protocol = " + getProtocol());
	}

}
