/*
 * Wraps a ResponseBody so that its bytes are read through a counting source. Length and media type
 * come straight from the wrapped body. The buffered source is built on first use and then reused,
 * so the listener sees one continuous running total.
 */
package sos.cc.okhttp;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.RealBufferedSource;

public final class ProgressResponseBody extends ResponseBody {

	public final ProgressListener listener;

	public final ResponseBody delegate;

	/**
	 * Null until source() is first called; after that it holds the single counting source that
	 * this body hands out.
	 */
	public RealBufferedSource bufferedSource;

	public ProgressResponseBody(ResponseBody delegate, ProgressListener listener) {
		super();
		// A null delegate fails here with NullPointerException.
		delegate.getClass();
		this.delegate = delegate;
		this.listener = listener;
	}

	@Override
	public final long contentLength() {
		return delegate.contentLength();
	}

	@Override
	public final MediaType contentType() {
		return delegate.contentType();
	}

	@Override
	public final BufferedSource source() {
		// Building the source only once keeps a single byte counter; a new wrapper on each call
		// would start again from zero.
		if (this.bufferedSource == null) {
			BufferedSource source = delegate.source();
			ProgressResponseBody$logProgress$1 progressSource =
				new ProgressResponseBody$logProgress$1(source, this);
			this.bufferedSource = new RealBufferedSource(progressSource);
		}
		RealBufferedSource bufferedSource = this.bufferedSource;
		bufferedSource.getClass();
		return bufferedSource;
	}
}
