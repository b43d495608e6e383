/*
 * Logs in an account that has no uin yet. getBusiData creates the OpenSSLNative instance and sends
 * the account along with the bytes its b method returns. onSuccess reads the assigned uin and the
 * server's public key from the response extra. It passes them to the same instance's a method and
 * uses the returned bytes to decrypt the business data into a login response, which becomes a
 * B2Ticket for the callback. onSuccess relies on getBusiData having run first on the same object,
 * because that is where openSsl is set.
 */
package wns.request;

import com.tencent.wns.jce.QMF_SERVICE.WnsCmdLoginNoUinReq;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdLoginNoUinRsp;

import app.jce.JceDecoder;
import cipher.CipherUtil;
import app.stat.ReportManager;
import app.wup.WupTool;
import app.wup.crypto.BaseCryptor;
import app.wup.crypto.FixedKeyCryptor;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdLoginRsp;
import com.tencent.wns.openssl.OpenSSLNative;
import app.logging.Logger2;

public class NoUinRequest  extends BaseRequest {

	public String account;
	public byte[] publicKey;
	public OpenSSLNative openSsl;

	public NoUinRequest(String account, long uin) {
		super(uin);
		setCommand("wns.loginnouin");
		this.setAccount(account);
	}

	public void setAccount(String account) {
		this.account = account;
	}

	@Override
	public byte[] getBusiData() {
		Logger2.info("NoUinRequest", "NoUinRequest getBusiData");
		// Catching Throwable means a failure in the native library also returns null instead of
		// throwing.
		try {
			openSsl = new OpenSSLNative();
			publicKey = openSsl.b(account);
		} catch (Throwable e) {
			Logger2.info("NoUinRequest", "NoUinRequest getBusiData Faild", e);
			return null;
		}
		return WupTool.encode(new WnsCmdLoginNoUinReq(publicKey, account));
		
	}

	@Override
	public void onFailure(int errCode, String errMsg) {
		Logger2.error("NoUinRequest", String.format("[S:%d] ", getSeq()).toString()
			+ "NoUinRequest failed errCode = " + errCode);
		if (callback != null) {
			// No uin is known when the request fails, so the callback gets 0.
			callback.onError(0, errCode, errMsg, null);
		}
		reportResult("wns.internal.login.b2", errCode, "protocol = " + this.getProtocol());
	}
	
	@Override
	public void onSuccess(QmfDownstream addtion) {
		if (null == addtion) {
			return;
		}
		long uin = 0;
		byte[] pKey = null;
		// A decode failure is only logged. uin stays 0 and pKey stays null, which leads to the
		// public-key error below.
		try {
			JceDecoder jce = new JceDecoder();
			jce.decode(addtion.extra);
			WnsCmdLoginNoUinRsp rsp = (WnsCmdLoginNoUinRsp)jce.get("wns.loginnouin");
			uin = rsp.uin;
			pKey = rsp.publicKey;
		}
		catch (Exception e) {
			Logger2.error("NoUinRequest", "Extra Decode Failed", e);
		}
		
		// 设置uin
		this.setUin(uin);
		// This runs even when decoding failed, so in that case uin 0 is set and saved.
		this.saveUin(uin);
		
		byte[] decodedData = addtion.busiData;
		if (pKey == null) {
			if (callback != null) {
				callback.onError(uin, 526, "服务器的公钥获取失败", null);
			}
		} 
		else if (decodedData != null) {
			// the data is only usable once decrypted with the agreed key
			byte[] encryptedData = decodedData;
			decodedData = null;
			try {
				// If a null key comes back here, decodedData stays null, and the next block
				// reports it as an unreadable response.
				byte[] aesKey = openSsl.a(pKey, account);
				if (aesKey != null)
					decodedData = CipherUtil.decrypt(encryptedData, 0, encryptedData.length, aesKey);
			} catch (Exception e) {
				Logger2.error("NoUinRequest", "Key Agree Failed", e);
			}
		}

		if (pKey == null) {
			// the missing public key has already been passed to the listener above
		} else if ((decodedData == null) || (decodedData.length <= 0)) {
			if (callback != null) {
				callback.onError(uin, 526, "服务器回应读取失败", null);
			}
		} else {
			Logger2.info("NoUinRequest", String.format("[S:%d] ", getSeq())
				.toString() + "UinRequest success");
			WnsCmdLoginRsp loginRsp = WupTool.decode(WnsCmdLoginRsp.class, decodedData);
			if (loginRsp != null) {
				if (callback != null) {
					// callbackFlag is passed on as isAutoLogin.
					callback.onSuccess(uin, 0, new B2Ticket(uin, loginRsp.b2, loginRsp.gtkeyB2, loginRsp.uid), callbackFlag,
							null);
				}
			} else {
				Logger2.error("NoUinRequest", "WnsCmdLoginRsp null");
				if (callback != null) {
					callback.onError(uin, 526, "服务器回应错误", null);
				}
			}
		}
		// Reporting, flushing and uploading run after every outcome except a null downstream,
		// which returns early.
		reportResult("wns.internal.login.b2", addtion, "protocol = " + this.getProtocol());
		ReportManager.getInstance().flush();
		ReportManager.getInstance().upload();
	}

	@Override
	public BaseCryptor createAuthInfo() {
		return new FixedKeyCryptor();
	}
}
