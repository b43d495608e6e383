/*
 * Sends one file as an application/octet-stream request body while reporting upload progress to an
 * UploadProgressObserver. The constructor builds the inner file body, and contentType and
 * contentLength delegate to it. writeTo routes the inner body's bytes through ProgressSink, which
 * counts them and calls the observer each time a chunk reaches the network sink.
 */
package com.tencent.aisee.network.request;

import com.tencent.aisee.proguard.UploadProgressObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.File;
import java.io.IOException;

public class FileUploadRequestBody extends RequestBody {
    public RequestBody body;
    public UploadProgressObserver<ResponseBody> listener;


    public FileUploadRequestBody(File file, UploadProgressObserver<ResponseBody> listener) {
        body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        this.listener = listener;

    }


    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new ProgressSink is made per call, so a repeated writeTo, such as a retry, counts
        // again from zero.
        Sink progressSink = new ProgressSink(sink);
        BufferedSink bufferedSink = Okio.buffer(progressSink);
        body.writeTo(bufferedSink);
        // The flush is required because the Okio buffer holds the tail of the file; without it the
        // last bytes would not reach ProgressSink or the network, and progress would stop short of
        // the total.
        bufferedSink.flush();
    }


    // 统计已写入的字节数并回调上传进度
    public final class ProgressSink extends ForwardingSink {
        public long bytesWritten = 0L;

        public ProgressSink(Sink delegate) {
            super(delegate);

        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            // Reports only after the bytes have been written and only when the length is nonzero,
            // so an empty file never triggers a call; for a 20000-byte file the last call is
            // updateProgress(20000, 20000).
            if (null != listener && contentLength() != 0) {
                listener.updateProgress(bytesWritten, contentLength());
            }
        }
    }
}
