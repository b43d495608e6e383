/*
 * Builds a logoff request for an account. The constructor looks up the stored key for the uin and
 * picks the command name, and getBusiData encodes that key together with its hash. Both result
 * handlers pass the outcome to the callback when one is set, then report it under the command
 * name.
 */
package wns.request;

import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdLoginOff;

import app.wup.WupTool;
import app.util.ByteUtil;
import app.logging.Logger2;
import wns.account.KeyUtil;

public class LogoffRequest  extends BaseRequest {
	public byte[] loginData = null;

	public LogoffRequest(long uin) {
		super(uin);
		loginData = KeyUtil.getKey(uin);
		long u = uin;
		String cmd = "wns.logoff";
		// Uin 999 switches the request to the wns.anony.logoff command.
		if (u == 999) {
			cmd = "wns.anony.logoff";
		}
		setCommand(cmd);
	}

	@Override
	public byte[] getBusiData() {
		return WupTool.encode(new WnsCmdLoginOff(loginData, ByteUtil.hash(loginData)));
	}

	@Override
	public void onSuccess(QmfDownstream addtion) {
		if (callback != null) {
			callback.onSuccess(this.getUin(), 0, null, false, null);
		}
		reportResult(getCommand(), addtion, "");
	}

	@Override
	public void onFailure(int errCode, String errMsg) {
		Logger2.error("LogoffRequest", String
				.format("[Session No:%d] ", sessionNo).toString() + String.format(
			"[S:%d] ", getSeq()).toString() + "LogoffRequest Failed errCode = " + errCode);
		if (callback != null) {
			callback.onError(this.getUin(), errCode, errMsg, null);
		}

		// onFailure receives no downstream packet, so the report uses the inherited response
		// field.
		reportResult(getCommand(), response, "");
	}
}
