/*
 * Builds heartbeats and handles their replies. getBusiData sends the cached uid key bytes, their
 * hash, the last push time and connection info. fillRequestExtras adds a config request whose
 * cookie depends on heartbeatType and the scene flag. onRequestSuccess forwards a non-empty body
 * as a push, decodes a config reply from the extra field for the callback under code 0x224, may
 * reconnect the session, and then reports and calls onSuccess with null data.
 */
package wns.request;

import com.tencent.wns.jce.QMF_PROTOCAL.mobile_get_config_req;
import com.tencent.wns.jce.QMF_PROTOCAL.mobile_get_config_rsp;

import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_SERVICE.SdkConnMgrInfo;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdHeartBeat;

import app.jce.JceDecoder;
import app.util.ByteUtil;
import app.util.BitUtil;
import app.config2.CarrierType;
import app.config2.ConfigManager;
import wns.push.BusinessPushHandler;
import wns.push.PushFilter;
import app.logging.Logger2;
import app.freeflow.server.SessionManager;
import app.stat.ReportManager;
import wns.account.KeyUtil;
import app.wup.WupTool;
import app.wup.compress.Compressor;
import app.wup.compress.CompressorFactory;

public class HeartBeatRequest extends BaseRequest {
	public byte[] uidBuff = null;
	
	public byte ipPrinciple = 4;
	public byte apnType = CarrierType.Unknown.getValue();
	public byte isBackground = 0;
	public boolean isShamHeartBeat = false;
	public byte heartbeatType = 0;
	
	public HeartBeatRequest(long uid, byte ipPrinciple, byte apnType, byte isBackground, boolean isShamHeartBeat, byte heartbeatType) {
		super(uid);
		// uid 999 selects the anony command name; every other uid uses wns.heartbeat.
		setCommand((uid == 999) ? "wns.anony.heartbeat" : "wns.heartbeat");
		// The key is read once here, so getBusiData sends the key as it stood when the request was
		// built.
		this.uidBuff = KeyUtil.getKey(uid);
		this.ipPrinciple = ipPrinciple;
		this.apnType = apnType;
		this.isBackground = isBackground;
		this.isShamHeartBeat = isShamHeartBeat;
		this.heartbeatType = heartbeatType;
	}

	@Override
	public void onRequestFailed(int resultCode, String resultMsg) {
		Logger2.e("HeartBeatReqeust", String.format("[Session No:%d] ", sessionNo)
				+ String.format("[S:%d] ", getSeqNo()) + "HeartBeatReqeust Failed errCode = " + resultCode);
		
		// 0x20E is 526, the code HandShakeRequest also treats specially; here too the pending
		// WupTool text is reported and the ReportManager is flushed and uploaded.
		if (resultCode == 0x0000020E) {
			reportResult("wns.internal.heartbeat", resultCode, WupTool.takePending());
			ReportManager.getInstance().flush();
			ReportManager.getInstance().upload();
		} else {
			reportResult("wns.internal.heartbeat", resultCode, "protocol = "
					+ getProtocol());
		}
		// The error callback runs after the report, whereas HandShakeRequest calls it first.
		if (null != callback)
			callback.onError(getUin(), resultCode, resultMsg, null);
	}

	@Override
	public byte[] getBusiData() {
		Logger2.i("HeartBeatReqeust", String.format("[Session No:%d] ", sessionNo)
				+ String.format("[S:%d] ", getSeqNo())
				+ "getBusiData UID = " + ByteUtil.hash(uidBuff) + ",anonyId=" + anonyId);

		// The push time is looked up under the uid followed by BusinessPushHandler.shareKeySuffix,
		// and it is narrowed to int when passed below.
		long pushTime = PushFilter.getInstance().getPushTime(getUid() + BusinessPushHandler.shareKeySuffix);

		WnsCmdHeartBeat hbReq = new WnsCmdHeartBeat(uidBuff,
				(int)pushTime,
				new SdkConnMgrInfo(ipPrinciple, apnType, isBackground),
				ByteUtil.hash(uidBuff),
				(byte) (isShamHeartBeat ? 1 : 0),				
				heartbeatType);

		byte[] reqBuffer = WupTool.encode(hbReq);

		return reqBuffer;
	}

	@Override
	public void onRequestSuccess(QmfDownstream buffer) {
		if (null == buffer) {
			return;
		}

		// 处理push
		if ((buffer.busiData != null&&buffer.busiData.length > 0) && (callback != null)) {
			// Push handling happens only when a callback is set; without one, a non-empty body is
			// ignored.
			Logger2.i("HeartBeatReqeust", "heartbeat rsp has push");
			BusinessPushHandler.getInstance().handlePush(buffer);
		}

		// 处理通知extraInfo
		if (buffer.extra != null&&buffer.extra.length > 0) {

			JceDecoder decoder = new JceDecoder();
			decoder.decode(buffer.extra);

			mobile_get_config_rsp rsp = null;
			// When conf_info_rsp_len is present, the config arrives as bytes: they are
			// ZIP-decompressed first if the length is non-zero and decoded raw if it is zero.
			// Without that key, the stored value is cast directly to mobile_get_config_rsp.
			if (decoder.containsKey("conf_info_rsp_len")) {
				int confLen = (Integer) decoder.get("conf_info_rsp_len");
				byte[] confBuff = (byte[]) decoder.get("conf_info_rsp");
				
				if (confLen != 0) {
					Compressor compress = CompressorFactory.forType(CompressorFactory.CompressType.ZIP);
					// If the factory returns null, rsp stays null and no config callback fires.
					if (null != compress)
						rsp = WupTool.decode(mobile_get_config_rsp.class, compress.decompress(confBuff));
				} else {
					rsp = WupTool.decode(mobile_get_config_rsp.class, confBuff);
				}
			} else {
				rsp = (mobile_get_config_rsp)decoder.get("conf_info_rsp");				
			}

			if (null != rsp && null != callback) {
				// The config reply is sent with result code 0x224, which sets it apart from the
				// final onSuccess that carries code 0 and null data.
				callback.onSuccess(getUin(), 0x224,
						rsp, false, null);
			}

			int reconn_type = 0;
			if (decoder.containsKey("reconnect")) {
				reconn_type = (Integer) decoder.get("reconnect");
			}
			Logger2.w("HeartBeatReqeust", "get extra reconnect_flag = " + reconn_type);
			// Only the value 1 triggers SessionManager.reconnect; a missing key counts as 0.
			if (1 == reconn_type) {
				SessionManager.getInstance().reconnect(getUid());
			}
		}

		reportResult("wns.internal.heartbeat", buffer, "protocol = "
				+ getProtocol());
		// Runs for every non-null buffer after any config callback, so one heartbeat can produce
		// two onSuccess calls.
		if (null != callback)
			callback.onSuccess(getUin(), 0, null, false, null);
	}

	@Override
	public void fillRequestExtras(JceDecoder decoder) {
		int config = ConfigManager.getInstance().getSceneFlag();
		String cookie = null;
		// cookies are sent unless the scene bit for this heartbeat type is set
		switch (heartbeatType) {
		case 1:
			if (!BitUtil.hasFlag(config, 1))
				cookie = ConfigManager.getInstance().getCookies();
			break;
		case 2:
			if (!BitUtil.hasFlag(config, 2))
				cookie = ConfigManager.getInstance().getCookies();
			break;
		case 3:
			if (!BitUtil.hasFlag(config, 4))
				cookie = ConfigManager.getInstance().getCookies();
			break;
		case 4:
			if (!BitUtil.hasFlag(config, 8))
				cookie = ConfigManager.getInstance().getCookies();
			break;
		case 5:
			if (!BitUtil.hasFlag(config, 16))
				cookie = ConfigManager.getInstance().getCookies();
			break;
		default:
			cookie = ConfigManager.getInstance().getCookies();
			break;
		}
		// A config request is added to every heartbeat, carrying a null cookie when the type's bit
		// is set.
		decoder.put("conf_info_req", new mobile_get_config_req(BaseRequest.getAppId(), heartbeatType, cookie));
	}

	@Override
	public String toString() {
		String seqNo = " seqNO = " + getSeqNo();
		String cmd = " command = " + getCommand();
		String isSham = " isShamHeartBeat = " + isShamHeartBeat;
		String anony = " anonyId=" + anonyId;
		return seqNo + cmd + isSham + anony;
	}

	
}
