/*
 * Receives a decoded log-upload request for a uin. Callers here ignore the result.
 */
package wns.push;

import com.tencent.wns.jce.QMF_LOG.WnsCmdLogUploadReq;

public interface LogUploadListener {
	public boolean onLogUpload(long uin, WnsCmdLogUploadReq req);
}
