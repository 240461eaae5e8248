/*
 * Dagger factory that builds a new TpvEthernetIpConfiguration.Factory on each get(), passing it
 * the Context held by an InstanceFactory.
 */
package sos.control.ethernet.ipconfig.tpv;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

public final class TpvEthernetIpConfiguration_Factory_Factory implements Factory<TpvEthernetIpConfiguration.Factory> {
	/**
	 * A raw InstanceFactory whose value is cast to Context in get(), so a bound instance of any
	 * other type fails there with ClassCastException.
	 */
	public final InstanceFactory instanceFactory;

	public TpvEthernetIpConfiguration_Factory_Factory(InstanceFactory instanceFactory) {
		this.instanceFactory = instanceFactory;
	}

	@Override
	public final TpvEthernetIpConfiguration.Factory get() {
		Context context = (Context) this.instanceFactory.get();
		return new TpvEthernetIpConfiguration.Factory(context);
	}
}
