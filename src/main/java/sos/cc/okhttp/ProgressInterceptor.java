package sos.cc.okhttp;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealInterceptorChain;

public final class ProgressInterceptor implements Interceptor {

	public final ProgressListener listener;

	public ProgressInterceptor(ProgressListener listener) {
		this.listener = listener;
	}

	/**
	 * Only the response body is wrapped, and the request passes through unchanged. Progress is
	 * reported while the caller reads the body, not during this call.
	 */
	@Override public final Response intercept(RealInterceptorChain chain) {
		Response response = chain.proceed(chain.request);
		ResponseBody body = response.body;
		Response.Builder builder = new Response.Builder(response);
		builder.body = new ProgressResponseBody(body, listener);
		return builder.build();
	}
}
