/*
 * Provider that builds a new BsUtil on every get, with a Context from the given provider, so each
 * call repeats the native library load step.
 */
package io.torronix.bsutil;

import android.content.Context;

import dagger.internal.Provider;

import unnamed.DaggerFunction0Provider;

public final class BsUtil_Factory implements Provider {

	public final DaggerFunction0Provider contextProvider;

	public BsUtil_Factory(DaggerFunction0Provider contextProvider) {
		this.contextProvider = contextProvider;
	}

	@Override
	public Object get() {
		Context context = (Context) contextProvider.get();

		return new BsUtil(context);
	}
}
