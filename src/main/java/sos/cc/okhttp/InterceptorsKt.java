/*
 * Adds an HTTP logging interceptor to an OkHttp client builder. The builder's list in field c is
 * first passed to CollectionsKt.R with a lambda that wraps the interceptor, and then the
 * interceptor is added to that list.
 */
package sos.cc.okhttp;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import okhttp3.OkHttpClient;

import sos.cc.log.HttpTimberInterceptor;

import unnamed.MiscLambdaFunction;

public abstract class InterceptorsKt {

	public static final void addTimberInterceptor(
			OkHttpClient.Builder builder,
			HttpTimberInterceptor interceptor) {
		ArrayList interceptors = builder.c;
		CollectionsKt.R(
				interceptors,
				new MiscLambdaFunction(20, interceptor));
		// Appended last, so it sits after every entry that remains in the list.
		interceptors.add(interceptor);
	}
}
