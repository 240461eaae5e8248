/*
 * Counts the bytes that pass through a response body's source and reports a running total to the
 * owning body's listener on every read.
 */
package sos.cc.okhttp;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;

public final class ProgressResponseBody$logProgress$1 extends ForwardingSource {

	public final ProgressResponseBody body;
	public long totalBytesRead;

	public ProgressResponseBody$logProgress$1(
			BufferedSource source,
			ProgressResponseBody body) {
		super(source);
		this.body = body;
	}

	@Override public final long read(Buffer buffer, long byteCount) {
		buffer.getClass();
		long bytesRead = delegate.read(buffer, byteCount);
		// An end-of-stream result of -1 adds nothing. For example, reads returning 8192, 100 and
		// -1 report totals 8192, 8292 and 8292.
		long total = totalBytesRead += (bytesRead > 0 ? bytesRead : 0);
		ProgressResponseBody responseBody = body;
		// The length comes from the wrapped body, which OkHttp gives as -1 when it is unknown;
		// done is true only on the read that hits end of stream.
		responseBody.listener.onProgress(total, responseBody.delegate.contentLength(), bytesRead == -1);
		return bytesRead;
	}
}
