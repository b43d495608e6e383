package wns.request;

import com.tencent.wns.jce.QMF_PROTOCAL.FreeProxyReq;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfBusiControl;

import com.tencent.wns.data.CustomizeServer;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfClientIpInfo;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfTokenInfo;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfUpstream;
import com.tencent.wns.jce.QMF_PROTOCAL.RetryInfo;
import app.jce.JceDecoder;
import app.util.BitUtil;
import app.util.ByteUtil;
import app.wns.command.WnsCommandMap;
import app.freeflow.server.SessionManager;
import app.logging.Logger2;
import app.wup.WupTool;
import app.wup.compress.Compressor;
import app.wup.compress.CompressorFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class UpStreamPacker extends RequestConfig {

    public static String TAG = "UpStream";

    // 业务请求的控制标识
    public int busiFlag = 1;

    public int headerLength = 0;
    /**
     * 构建Qmf业务的控制数据
     *
     * @param busiCCReserv 是否压缩业务报文
     * @param busiDataLen  业务报文的长度
     * @param busiFlag     业务请求的控制标识
     * @return 返回Qmf业务的控制数据
     */
    public final QmfBusiControl buildBusiControl(boolean busiCCReserv, int busiDataLen,
                                                   int busiFlag, boolean needOk) {
        QmfBusiControl ctrl = new QmfBusiControl();
        ctrl.compFlag = busiCCReserv ? 1 : 0;
        ctrl.len = busiDataLen;
        ctrl.busiFlag = busiFlag;
        ctrl.needOk = needOk;
        return ctrl;
    }

    public byte[]  packUpstream(byte[] busiData, boolean busiZipFlag,
                                JceDecoder decoder, RetryInfo retryInfo,
                                String deviceInfoStr,
                                long clientSequence, boolean sessionIdFlag,
                                QmfTokenInfo tokenInfo, String extraInfo, String flowId) {
        if (busiData == null) {
            Logger2.e(TAG, "NO BUSI DATA BYE!");
            return null;
        }

        QmfBusiControl busiControl = buildBusiControl(busiZipFlag, busiData.length, busiFlag, false);
        decoder.setEncoding("UTF-8");



        String strSessionId = BaseRequest.getSessionId();
        String strDeviceInfo;

        if(!sessionIdFlag) {
            // 无需携带会话信息字段
            byte[] tokenInfoByte = new byte[1];
            tokenInfoByte[0] = 0;
            tokenInfo.sig = tokenInfoByte;
            strSessionId = "";
            strDeviceInfo = "";
        } else {
            Logger2.w(TAG, "sessionIdChanged=" + sessionIdFlag + ", sessionId=" + clientSequence + ",deviceInfo=" + deviceInfoStr);
            strDeviceInfo = deviceInfoStr;
        }

        String strAuthId = authId;
        if (WnsCommandMap.getInstance().isShortCommandEnabled()) {
            strAuthId = WnsCommandMap.getInstance().getShortCommand(authId);
        }

        if (busiZipFlag) {

            // 业务数据压缩
            Compressor compressor = CompressorFactory.forType(CompressorFactory.CompressType.ZIP);
            if (null == compressor) {
                Logger2.e(TAG, "NO COMPRESS METHOD!");
                return null;
            }
            byte[] zipedData = compressor.compress(busiData);
            if (null == zipedData) {
                Logger2.e(TAG, "I AM SO SORRY,MAY BE NO MEMORY!");
                return null;
            }

            QmfUpstream upstream = new QmfUpstream(
                    requestType, BaseRequest.getAppId(), uin, strSessionId, strAuthId, strDeviceInfo,
                    tokenInfo, new QmfClientIpInfo((byte) 0x00, (short) 0x00, 0x00, null), zipedData, decoder.toBytes(),
                    0, clientSequence, retryInfo, busiControl, extraInfo, flowId);

            try {
                return WupTool.encode(upstream);

            } catch (Exception e) {
                StringBuilder builder = new StringBuilder();
                upstream.display(builder, 1);
                Logger2.e(TAG, "encode wup fail = " +builder.toString(), e);
                return null;
            }
        } else {
            QmfUpstream upstream = new QmfUpstream(
                    requestType, BaseRequest.getAppId(), uin,strSessionId, strAuthId, strDeviceInfo,
                    tokenInfo, new QmfClientIpInfo((byte) 0x00, (short) 0x00, 0x00, null), busiData, decoder.toBytes(),
                    0, clientSequence, retryInfo, busiControl, extraInfo, flowId);

            try {
                return WupTool.encode(upstream);

            } catch (Exception e) {
                StringBuilder builder = new StringBuilder();
                upstream.display(builder, 1);
                Logger2.e(TAG, "encode wup fail = " +builder.toString(), e);
                return null;
            }
        }
    }

    public byte[] packToBytes() {
        try {
            if (sessionKey == null) {
                Logger2.i(TAG, "null == upstream || null == crt");
                return null;
            }
            ByteArrayOutputStream bao = new ByteArrayOutputStream();

            // 流量中转，写入中转头，其中的头长度与包总长度在最后填写
            if (SessionManager.getInstance().isProxyEnabled()) {
                bao.write(0x88);
                bao.write(new byte[]{0x00, 0x00, 0x00, 0x00});
                bao.write(new byte[]{0x00, 0x00, 0x00, 0x00});
                bao.write(new byte[]{0x00, 0x00, 0x00, 0x00});
                bao.write(new byte[]{0x00, 0x00});
                bao.write(new byte[]{0x00, 0x00, 0x00, 0x00});
                bao.write(new byte[]{0x00, 0x00});
                writeFreeProxy(bao);
                headerLength = bao.size();
            }

            bao.write(WNS_PREFIX);

             /*
            * length field space
            */
            bao.write(new byte[]{0x00, 0x00, 0x00, 0x00});

            bao.write(separator);
            bao.write(cryptType);

            //压缩标识位
            if (headerLength > 0) {
               zipFlag = BitUtil.setFlag(zipFlag, 524288);
            }
            bao.write(ByteUtil.intToBytes(zipFlag));
            bao.write(ByteUtil.intToBytes(protocolVersion));

            bao.write(ByteUtil.longToBytes(uin));

            if (ticket != null) {
                bao.write(ByteUtil.shortToBytes((short) ticket.length));
                bao.write(ticket);
            } else {
                bao.write(ByteUtil.shortToBytes((short) 0));
            }

            // 写入中转请求相关字段
            writeTransferHeader(separator, bao);

            if (sessionKey != null) {
                bao.write(sessionKey);
            }

            byte[] packet = bao.toByteArray();
            //填写长度
            byte[] lengthBuf = ByteUtil.intToBytes(packet.length - headerLength);
            packet[headerLength+4] = lengthBuf[0];
            packet[headerLength+5] = lengthBuf[1];
            packet[headerLength+6] = lengthBuf[2];
            packet[headerLength+7] = lengthBuf[3];

            if (headerLength > 0) {

                // 中转头长度
                byte[] headerLengthBuf = ByteUtil.intToBytes(headerLength);
                packet[1] = headerLengthBuf[0];
                packet[2] = headerLengthBuf[1];
                packet[3] = headerLengthBuf[2];
                packet[4] = headerLengthBuf[3];

                // 包总长度
                byte[] packetLengthBuf = ByteUtil.intToBytes(packet.length);
                packet[5] = packetLengthBuf[0];
                packet[6] = packetLengthBuf[1];
                packet[7] = packetLengthBuf[2];
                packet[8] = packetLengthBuf[3];

            }

            return packet;
        } catch (IOException e) {
            Logger2.e(TAG, "pack : pack failed", e);
            return null;
        }
    }

    public final void writeTransferHeader(char seperator, ByteArrayOutputStream bao) throws IOException {

        switch (seperator) {
            case '\u0002':
                //透传模式
                bao.write(ByteUtil.intToBytes(0));
                break;

            case '\u0003':
            case '\u0004':
                //中转模式
                bao.write(ByteUtil.intToBytes(0));

                bao.write(ByteUtil.intToBytes(getRequestType()));

                break;

            default:
        }

    }

    public final void writeFreeProxy(ByteArrayOutputStream bao) throws IOException {

        FreeProxyReq freeProxyReq = new FreeProxyReq();

        freeProxyReq.appId = BaseRequest.getAppId();
        freeProxyReq.cmd = authId;
        freeProxyReq.operator = 0;
        freeProxyReq.bizBuf = null;
        freeProxyReq.uinStr  ="" +uin;
        freeProxyReq.uin = uin;

        CustomizeServer customizeServer = SessionManager.getInstance().getCustomizeServer();

        if (customizeServer != null) {

            freeProxyReq.operator = customizeServer.getOperator().getValue();
            freeProxyReq.bizBuf = customizeServer.getBizBuf();
        }

        byte[] proxyReq = WupTool.encode(freeProxyReq);

        bao.write(proxyReq);

    }
}
