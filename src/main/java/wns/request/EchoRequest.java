/*
 * Sends "wns.echo" with a payload of mBufSize zero bytes; replies and failures are only logged and
 * never reach a callback.
 */
package wns.request;

import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import app.logging.Logger2;

public class EchoRequest extends BaseRequest {
    public int mBufSize = 128;

    public EchoRequest(long requestTime, int bufSize) {
        super(requestTime);

        setCommand("wns.echo");
        mBufSize = bufSize;
    }

    @Override
    public byte[] buildBusiData() {
        Logger2.i("EchoRequest", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo())
                + "EchoRequest buildBusiData mBufSize = " + mBufSize);
        // Java zero-fills new arrays, and a negative bufSize throws NegativeArraySizeException
        // here.
        return new byte[mBufSize];
    }

    @Override
    public void onResponse(QmfDownstream down) {
        Logger2.i("EchoRequest", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo())
                + "EchoRequest success");
    }

    @Override
    public void onRequestFailed(int err, String what) {
        Logger2.e("EchoRequest", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo())
                + "EchoRequest Failed errCode = " + err);
    }



}
