/*
 * Generic pass-through request: it sends caller-supplied bytes under any command name, picks
 * encryption from authType and can compress the payload. A reply is forwarded undecoded to the
 * callback, together with the server IP and the access cost. A failure is logged, some codes are
 * remapped before onError, and the result is reported unless skipReport is set.
 */
package wns.request;

import android.os.Bundle;

import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_PROTOCAL.RetryInfo;
import wns.account.KeyUtil;
import app.wns.command.ErrorMessages;
import app.wns.command.WnsCommandMap;
import app.logging.Logger2;
import app.wup.crypto.BaseCryptor;
import app.wup.crypto.FixedKeyCryptor;
import app.wup.crypto.KeyedCryptor;
import app.wup.crypto.PlainCryptor;

public class TransferRequest extends BaseRequest {

    /**
     * Sent as given by buildBusiData, with no encoding step.
     */
    public byte[] busiData = null;

    public int authType = 0;

    public TransferRequest(long sessionId,
                           byte[] busiData,
                           String cmdName,
                           boolean zipBuf,
                           boolean appendSessionInfo,
                           int authType, // 鉴权类型：0 明文，1 B2，2 固定密钥，3 A2
                           int busiCmd,
                           RetryInfo retryInfo,
                           LoginCallback cb) {
        super(sessionId);

        // 是否拉取会话信息
        setAppendSessionInfo(appendSessionInfo);

        // 命令字
        setCommand(cmdName);

        // 填装业务回调接口
        setCallback(cb);

        // 鉴权类型
        this.authType = authType;

        // busiCmd
        busiCmd = busiCmd;

        // 透传业务数据
        this.busiData = busiData;

        // 设置重试信息
        this.retryInfo = retryInfo;


        // OR-ing sets bits 0x10 and 0x80000 and keeps the others; for example, a busiFlag of 1
        // becomes 0x80011.
        if (zipBuf) {
            // 开启数据压缩
            busiFlag = busiFlag | 0x10 | 0x80000;
        }
    }

    @Override
    public byte[] buildBusiData() {
        return this.busiData;
    }

    @Override
    public BaseCryptor createAuthInfo() {
        BaseCryptor crypt;
        // Codes: 1 uses the B2 key (key type 1), 3 uses the A2 key (key type 3), and 2 uses the
        // fixed key. 0 and any unknown value send plain data. Keyed modes fall back to the fixed
        // key, not to plain, when the ticket or key is missing.
        switch (authType) {
            case 1:
                // Both tickets are looked up by the request's uin.
                B2Ticket ticket = KeyUtil.getB2Ticket(getUid());
                // b2Ticket is overwritten even when the lookup returns null.
                b2Ticket = ticket;
                if (ticket != null) {
                    if ((ticket.getB2Key()) != null) {
                        crypt = new KeyedCryptor((byte) 1, b2Ticket.getB2Key());
                    } else {
                        crypt = new FixedKeyCryptor();
                    }
                } else {
                    crypt = new FixedKeyCryptor();
                }

                break;

            case 3:
                // This lookup uses getTicketUid, while the B2 branch uses getUid.
                A2Ticket sid = KeyUtil.getA2Ticket(getTicketUid());
                a2Ticket = sid;
                if (sid != null) {
                    if (sid.getA2Key() != null) {
                        crypt = new KeyedCryptor((byte) 3, a2Ticket.getA2Key());
                    } else {
                        crypt = new FixedKeyCryptor();
                    }
                } else {
                    crypt = new FixedKeyCryptor();
                }
                break;

            case 2:
                crypt =  new FixedKeyCryptor();

                break;

            case 0:
            default:
                crypt =  new PlainCryptor();
        }

        return crypt;
    }

    @Override
    public void onRequestFailed(int err, String what) {
        Logger2.e("TransferRequest", String.format("[S:%d] ", getSeqNo()) +String.format("[C:%s] ", getCommand())+ "requestFailed errCode = " + err + ErrorMessages.getMessage(err));
        // Remapping happens only when a callback is set, so the report also sees the new code only
        // then. For example, a 2103 failure on "$A5" is reported as 563 with a callback but stays
        // 2103 without one.
        if (callback != null) {
            //服务器不支持短命令
            if (err == 2103 && getCommand().startsWith("$")
                    && !WnsCommandMap.getInstance().isShortCommandEnabled()) {
                err = 563;
                Logger2.e("TransferRequest", "The server not support short command, pls uses long command!");
            }

            // Login type 193 with any of these four codes becomes 606; for example, 1950 turns
            // into 606, but 1950 under another login type is kept.
            if ((err == 1920
                    || err == 1952
                    || err == 1950
                    || err == 1922)
                    && getLoginType() == 193) {
                Logger2.e("TransferRequest", "wechat access token expired, wns error no = "
                        + err + ", reset errorno = 606");
                err = 606;
            }
            Bundle b = new Bundle();
            String serverIp = getServerIp();
            // The server IP goes in under "svrIp", and an empty string stands in when it is
            // unknown.
            b.putString("svrIp", serverIp == null ? "" : serverIp);
                /* 回调 */
            callback.onError(getUin(), err, what, b);
        }

        if (!skipReport) {
            // The report uses the command name, so each pass-through command is counted
            // separately.
            reportResult(getCommand(), err, "protocol = " + getProtocol());
        }

    }

    @Override
    public void onResponse(QmfDownstream down) {
        // Any exception from building the bundle or from the callback itself is caught and logged,
        // so it does not reach the caller.
        try {
            if (callback != null) {
                Bundle b = new Bundle();
                String serverIp = getServerIp();
                b.putString("svrIp", serverIp == null ? "" : serverIp);
                // accessCost is cast to int, which truncates any fraction or high bits.
                b.putInt("accCost", (int) accessCost);
                // The raw QmfDownstream is passed on, and decoding its payload is left to the
                // callback.
                callback.onSuccess(getUin(), 0, down, callbackFlag, b);
            }
        } catch (Exception e) {
            Logger2.e("TransferRequest", "Transfer request exception", e);
        }
    }

}
