package com.tencent.aisee.network.request;

import com.tencent.aisee.proguard.UploadProgressObserver;

import h.b0;
import h.d0;
import h.v;

import i.c_2;
import i.d_2;
import i.g_2;
import i.l_2;
import i.r;

import java.io.File;
import java.io.IOException;

public class FileUploadRequestBody extends b0 {
    public b0 body;
    public UploadProgressObserver<d0> listener;


    public FileUploadRequestBody(File file, UploadProgressObserver<d0> listener) {
        body = b0.create(v.d("application/octet-stream"), file);
        this.listener = listener;

    }


    @Override
    public v contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(d_2 sink) throws IOException {
        r progressSink = new ProgressSink(sink);
        d_2 bufferedSink = l_2.a(progressSink);
        body.writeTo(bufferedSink);
        bufferedSink.flush();
    }


    // 统计已写入的字节数并回调上传进度
    public final class ProgressSink extends g_2 {
        public long bytesWritten = 0L;

        public ProgressSink(r delegate) {
            super(delegate);

        }

        @Override
        public void write(c_2 source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            if (null != listener && contentLength() != 0) {
                listener.updateProgress(bytesWritten, contentLength());
            }
        }
    }
}
