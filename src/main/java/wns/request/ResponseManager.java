/*
 * Finishes requests whose downstream result is set. requestComplete reports link cost,
 * decompresses the business body and calls onSuccess or onFailure, while handleRecvBuf passes raw
 * chunks to the request's onRecvBuf. Both methods are synchronized on the manager, so for one
 * instance they never run at the same time.
 */
package wns.request;

import com.tencent.wns.jce.QMF_PROTOCAL.QmfBusiControl;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfLinkTrackCost;

import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;

import app.jce.JceDecoder;
import app.logging.Logger2;
import app.wns.command.ErrorMessages;
import app.wup.compress.Compressor;
import app.wup.compress.CompressorFactory;

public class ResponseManager {

	private static final String TAG = "ResponseManager";
	/**
	 * Receives the uin, trace id, locally measured elapsed time and server cost; when it is null,
	 * the net cost is still recorded on the request.
	 */
	public EventListener costReporter;

	public ResponseManager(EventListener reporter) {
		this.costReporter = reporter;
	}

	/**
	 * Link cost is reported only when "linktrack_accCost" is present with a nonzero b. On code 0
	 * the body is decompressed per "busiCompCtl": 1 is ZIP, 2 is GZIP, 0 or absent leaves it as
	 * is. Any other flag returns without onSuccess or onFailure. An exception is logged and fails
	 * the request with 601.
	 */
	public synchronized void requestComplete(BaseRequest request) {
		Compressor compression = null;
		QmfDownstream downstream = null;
		BaseRequest req = request;

		if (req == null) {
			return;
		}

		downstream = req.getResult();
		if (null == downstream) {
			return;
		}

		try {
			QmfLinkTrackCost costObj = null;

			JceDecoder codec = null;
			if (downstream.extra != null) {
				codec = new JceDecoder();
				codec.decode(downstream.extra);
				if (codec.containsKey("linktrack_accCost")) {
					costObj = (QmfLinkTrackCost) codec
							.get("linktrack_accCost");
					if (costObj != null && 0L != costObj.cost) {
						// Local cost runs from the request's start to now; for example, a request
						// started 1200 ms ago with a server cost of 300 reports 1200 and 300.
						long lRealCost = System.currentTimeMillis() - req.getStartTime();
						req.setNetCost(costObj.cost);
						
						if (costReporter != null) {
							costReporter.onStatus(req.getUin(), req.getTraceId(), 
									(int) lRealCost, costObj.cost);
						}
					}
				}
			}
			
			if (!req.hasResult()) {
				req.setResult(downstream);
			}

			if (downstream.wnsCode == 0) {
				do {
					QmfBusiControl busiCtrl = null;
					byte[] uncompressBuf = null;
					// Reuses the decoder from the cost step when extra was present; otherwise
					// extra is decoded here.
					if (null == codec) {
						codec = new JceDecoder();
						codec.decode(downstream.extra);
					}
					busiCtrl = (QmfBusiControl) codec.get("busiCompCtl");
					if (null == busiCtrl || 0 == busiCtrl.compFlag) {
						break;
					} else {
						if (1 == busiCtrl.compFlag) {
							compression = CompressorFactory.forType(CompressorFactory.CompressType.ZIP);
						} else if (2 == busiCtrl.compFlag) {
							compression = CompressorFactory.forType(CompressorFactory.CompressType.GZIP);
						}

						if (null == compression) {
							Logger2.error(TAG, "decompress fail , busiCtrl.compFlag = "
										+ busiCtrl.compFlag);
							return;
						} else {
							uncompressBuf = compression.decompress(downstream.busiData);
							// The body is replaced on the downstream object itself, so onSuccess
							// and later readers see the decompressed bytes.
							downstream.busiData = uncompressBuf;
						}
					}

				} while (false);
				req.onSuccess(downstream);
			} else {
				req.onFailure(downstream.wnsCode, downstream.errMsg);
			}
		} catch (Exception e) {
			Logger2.error(TAG, String.format("[S:%d] ", req.getSeqNo()) + "requestComplete fail", e);
			req.onFailure(601, ErrorMessages.getMessage(601));
		}
	}

	/**
	 * Forwards each chunk and its final flag to the request's onRecvBuf.
	 */
	public synchronized void handleRecvBuf(BaseRequest request, boolean bFinished, byte[] recvBuf) {
		if(true == bFinished)
		{
			request.setResult(request.getResult());
		}
		
		if (request != null) {
			request.onRecvBuf(bFinished, recvBuf);
		}
	}
}
