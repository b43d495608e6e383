/*
 * Sends the "wns.login" command with busiData wrapped in a WnsCmdLoginReq. It encrypts with the A2
 * key stored for the ticket uid, or with the fixed key when there is no ticket or no key. On reply
 * it decodes a WnsCmdLoginRsp, hands the callback a B2Ticket built from it, reports the result,
 * and then flushes and uploads statistics. On failure it logs, calls onError and reports under the
 * same name.
 */
package wns.request;

import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdLoginReq;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdLoginRsp;
import app.util.ByteUtil;
import wns.account.KeyUtil;
import app.wns.command.ErrorMessages;
import app.logging.Logger2;
import app.stat.ReportManager;
import app.wup.WupTool;
import app.wup.crypto.BaseCryptor;
import app.wup.crypto.FixedKeyCryptor;
import app.wup.crypto.KeyedCryptor;

public class B2LoginRequest extends BaseRequest {

	public byte[] busiData = null;

	public B2LoginRequest(long requestTime) {
		super(requestTime);
		setCommand("wns.login");
		Logger2.i("B2Request", "B2Request init");
	}

	@Override
	public byte[] buildBusiData() {
		Logger2.i("B2Request", "B2Request getBusiData");
		// The request carries busiData together with a hash of it from ByteUtil.hash.
		WnsCmdLoginReq req = new WnsCmdLoginReq(busiData,null,0, ByteUtil.hash(busiData));
        return WupTool.encode(req);
	}

	@Override
	public BaseCryptor createAuthInfo() {
		// The looked-up ticket is also kept in a2Ticket, even when it is null.
		a2Ticket = KeyUtil.getA2Ticket(getTicketUid());
		if (a2Ticket != null) {
			if (a2Ticket.getA2Key() != null) {
				return new KeyedCryptor((byte) 3, a2Ticket.getA2Key());
			} else {
				return new FixedKeyCryptor();
			}

		} else {
			return new FixedKeyCryptor();
		}
	}

	@Override
	public void onResponse(QmfDownstream down) {
		// A null downstream returns with no callback, no report and no stats upload.
		if (down == null) {
			return;
		}
		// An empty payload, unlike a null downstream, counts as failure code 539 and goes through
		// onRequestFailed.
		if (down.busiData == null || down.busiData.length <= 0) {
			onRequestFailed(539,
					ErrorMessages.getMessage(539));
			return;
		}

		WnsCmdLoginRsp rsp = WupTool.decode(WnsCmdLoginRsp.class, down.busiData);
		// A payload that cannot be decoded is only logged; neither callback method runs and
		// nothing is reported.
		if (rsp == null) {
			Logger2.e("B2Request",
					"WnsCmdLoginRsp null");
			return;
		}

		if (callback != null) {
			// The ticket takes its uin from the server's reply (down.uin), while the callback
			// receives getUin().
			B2Ticket loginB2 = new B2Ticket(down.uin, rsp.b2, rsp.gtkeyB2,
					rsp.uid);
			callback.onSuccess(getUin(), 0, loginB2, callbackFlag, null);
		}
        reportResult("wns.internal.login.b2", down, "protocol = " + getProtocol());

		// Stats are flushed before the upload.
		ReportManager.getInstance().flush();

		ReportManager.getInstance().upload();

	}

	@Override
	public void onRequestFailed(int err, String what) {
		Logger2.e("B2Request", String.format("[Session No:%d] ", sessionNo)
				+ String.format("[S:%d] ", getSeqNo())
				+ "B2Request failed errCode = " + err);
		if (callback != null) {
			callback.onError(getUin(), err, what, null);
		}
		reportResult("wns.internal.login.b2", err, "protocol = " + getProtocol());
	}

}
