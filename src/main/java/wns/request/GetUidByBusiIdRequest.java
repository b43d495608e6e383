/*
 * Resolves a uid from a business type and code. getBusiData encodes busiType, busiCode and
 * busiBuff. onRequestSuccess decodes WnsCmdGetUidByBusiIdRsp and builds a DefaultOAuthClient from
 * it, attaching a B2Ticket, user info and the cookie as extras before calling onSuccess.
 * createAuthInfo picks the cryptor from the login type. After reporting, the ReportManager is
 * flushed and uploaded.
 */
package wns.request;

import android.text.TextUtils;

import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.data.UserId;
import com.tencent.wns.data.UserInfoObj;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdGetUidByBusiIdReq;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdGetUidByBusiIdRsp;

import app.wns.command.ErrorMessages;
import app.logging.Logger2;
import net.oauth.DefaultOAuthClient;
import net.oauth.OAuthToken;
import app.stat.ReportManager;
import wns.account.KeyUtil;
import app.wup.WupTool;
import app.wup.crypto.BaseCryptor;
import app.wup.crypto.FixedKeyCryptor;
import app.wup.crypto.KeyedCryptor;

public class GetUidByBusiIdRequest extends BaseRequest {
	public int busiType; 
	
	public String busiCode = null;
	
	public byte[] busiBuff = null;
	
	public GetUidByBusiIdRequest(int busiType, String busiCode, long uid, int authState, byte[] busiBuff) {
		super(uid);
		setCommand("wns.getuid");
		this.busiType = busiType;
		this.busiCode = busiCode;
		setAuthType(authState);
		this.busiBuff = busiBuff;
	}

	@Override
	public void onRequestFailed(int resultCode, String resultMsg) {
		Logger2.e("GetUidByBusiIdRequest", String.format("[S:%d] ", getSeqNo())
				+ "GetUidByBusiIdRequest failed errCode = "
				+ resultCode + ", errMsg=" + resultMsg);
		
		if (null != callback) {
			callback.onError(getUin(), resultCode, resultMsg, null);
		}
		
		reportResult(getCommand(), resultCode, "protocol = "
				+ getProtocol());
	}

	@Override
	public byte[] getBusiData() {
		Logger2.i("GetUidByBusiIdRequest", "GetUidByBusiIdRequest getBusiData,  code=" + busiCode + ", type=" + busiType);
		
		WnsCmdGetUidByBusiIdReq req = new WnsCmdGetUidByBusiIdReq(busiType, busiCode, busiBuff);
		byte[] reqBuffer = WupTool.encode(req);
		return reqBuffer;
	}

	@Override
	public void onRequestSuccess(QmfDownstream buffer) {
		if (null == buffer) {
			return;
		}

		if (buffer.busiData != null&&buffer.busiData.length > 0) {

			WnsCmdGetUidByBusiIdRsp rsp = WupTool
					.decode(WnsCmdGetUidByBusiIdRsp.class, buffer.busiData);
			// A failed decode returns before reportResult and the ReportManager flush, so nothing
			// is reported for this reply.
			if (null == rsp) {
				Logger2.e("GetUidByBusiIdRequest", "WnsCmdGetGidByBusiIdRsp null");
				return;
			}
			
			if (null != callback) {
				Logger2.i("GetUidByBusiIdRequest", "code=" + busiCode + ",rsp.gid=" + rsp.ticket
						+ ", rsp.openid=" + rsp.uid
						+ ", rsp.refreshtoken=" + rsp.sessionKey
						+ ", rsp.expire_time=" + rsp.expireTime
						+ ", rsp.isRegister=" + rsp.resultCode);
				long uid = 0;
				// A non-empty rsp.ticket is parsed as a long, so "12345" gives uid 12345, and a
				// non-numeric string makes Long.valueOf throw NumberFormatException; an empty or
				// null ticket leaves uid 0.
				if (!TextUtils.isEmpty(rsp.ticket)) {
					uid = Long.valueOf(rsp.ticket);
				}

				// Times arrive in seconds and are multiplied by 1000L in long arithmetic, so
				// expireTime 1000 becomes 1000000 ms without int overflow. The final flag is true
				// only when rsp.resultCode is 1.
				DefaultOAuthClient oAuthClient = new DefaultOAuthClient(rsp.uid,
						new UserId(rsp.ticket, uid),
						new OAuthToken(rsp.token, rsp.timestamp * 1000L),
						new OAuthToken(rsp.sessionKey, rsp.expireTime * 1000L),
						rsp.resultCode == 1 ? true : false);
				
				if (null != rsp.loginInfo) {
					B2Ticket b2Ticket = new B2Ticket();
					b2Ticket.setB2(rsp.loginInfo.getB2());
					b2Ticket.setB2Key(rsp.loginInfo.getGtkeyB2());
					b2Ticket.setUid(rsp.loginInfo.getUid());
					b2Ticket.setUin(getUin());
					// If the login info lacks B2 or its key, the request fails with 585 and
					// returns, which skips onSuccess and the success report; onRequestFailed
					// reports the code instead.
					if (null == b2Ticket.getB2() || null == b2Ticket.getB2Key()) {
						onRequestFailed(585, ErrorMessages.getMessage(585));
						return;
					}
					oAuthClient.setExtra("b2ticket", b2Ticket);
				}

				if (null != rsp.userInfo) {
					UserInfoObj user = new UserInfoObj();
					user.setCountry(rsp.userInfo.country);
					// closed is true only for the value 1.
					user.setClosed(rsp.userInfo.closed == 1 ? true : false);
					user.setCity(rsp.userInfo.city);
					user.setGender(rsp.userInfo.gender);
					user.setLogo(rsp.userInfo.logo);
					user.setNick(rsp.userInfo.nick);
					user.setProvince(rsp.userInfo.province);
					oAuthClient.userInfo = user;
				}
				
				if (null != rsp.cookie) {
					oAuthClient.setExtra("extraBusiBuff", rsp.cookie);
				}
				
				// The bizCode extra is attached on every success, while the cookie extra is added
				// only when present.
				oAuthClient.setExtra("extraBusiCode", buffer.bizCode);
				
				callback.onSuccess(getUin(), 0, oAuthClient, callbackFlag, null);
			}
		}

		// Runs for any non-null buffer, even when the body is empty or the callback is null.
		reportResult(getCommand(), buffer, "protocol = "
				+ getProtocol());
		ReportManager.getInstance().flush();
		ReportManager.getInstance().upload();
	}
	
	@Override
	public BaseCryptor createAuthInfo() {
		// Login types 0 and 4 use the A2 ticket, types 1 and 3 use the B2 ticket, and any other
		// type gets a FixedKeyCryptor. A missing ticket or a null key also falls back to
		// FixedKeyCryptor, and each ticket case stores what it looked up in a2Ticket or b2Ticket.
		switch (getLoginType()) {
		case 0:
		case 4:
			A2Ticket a2 = KeyUtil.getA2Ticket(getUid());
			a2Ticket = a2;
			if (null != a2) {
				// Only a null key falls back here; an empty key array still builds a KeyedCryptor.
				if (null == a2Ticket.getA2Key()) {
					return new FixedKeyCryptor();
				} else {
					return new KeyedCryptor((byte) 3,
							a2Ticket.getA2Key());
				}
			} else {
				return new FixedKeyCryptor();
			}
		case 1:
		case 3:
			B2Ticket b2 = KeyUtil.getB2Ticket(getUid());
			b2Ticket = b2;
			if (null != b2) {
				if (null == b2Ticket.getB2Key()) {
					return new FixedKeyCryptor();
				} else {
					return new KeyedCryptor((byte) 1,
							b2Ticket.getB2Key());
				}
			} else {
				return new FixedKeyCryptor();
			}
		default:
			return new FixedKeyCryptor();
		}
	}
}
