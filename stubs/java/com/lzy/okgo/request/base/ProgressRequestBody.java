package com.lzy.okgo.request.base;

import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Stand-in for OkGo's upload body: counts the bytes written and reports them at most every
 * OkGo.REFRESH_TIME ms (and once at the end).
 */
public class ProgressRequestBody extends RequestBody {

    public interface UploadInterceptor {
        void uploadProgress(Progress progress);
    }

    private final RequestBody body;
    private final UploadInterceptor interceptor;

    ProgressRequestBody(RequestBody body, UploadInterceptor interceptor) {
        this.body = body;
        this.interceptor = interceptor;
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
        final Progress progress = new Progress();
        progress.totalSize = contentLength();
        final long[] lastReport = {0};
        Sink counting = new ForwardingSink(sink) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                progress.currentSize += byteCount;
                // Only the counts and fraction are set; this stub leaves the speed untouched,
                // unlike OkGo, which also works out an upload speed on each report.
                progress.fraction = progress.totalSize > 0 ? progress.currentSize * 1f / progress.totalSize : 0;
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport[0] >= OkGo.REFRESH_TIME || progress.currentSize == progress.totalSize) {
                    lastReport[0] = now;
                    interceptor.uploadProgress(progress);
                }
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        body.writeTo(buffered);
        buffered.flush();
    }
}
