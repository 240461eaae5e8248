/*
 * Makes download progress visible by wrapping each response body so that reads from it report to a
 * listener.
 */
package sos.cc.okhttp;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;
import java.io.IOException;

public final class ProgressInterceptor implements Interceptor {

	public final ProgressListener listener;

	public ProgressInterceptor(ProgressListener listener) {
		this.listener = listener;
	}

	/**
	 * Progress is not reported here: the wrapped body counts bytes only as the caller reads it,
	 * after this method has returned.
	 */
	@Override public final Response intercept(Interceptor.Chain chain) throws IOException {
		Response response = chain.proceed(chain.request());
		ResponseBody body = response.body();
		Response.Builder builder = response.newBuilder();
		// Every other part of the response, such as status and headers, is copied unchanged by
		// newBuilder.
		builder.body(new ProgressResponseBody(body, listener));
		return builder.build();
	}
}
