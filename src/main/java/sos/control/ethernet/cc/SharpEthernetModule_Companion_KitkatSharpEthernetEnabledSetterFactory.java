/*
 * Provides a KitkatSharpEthernetEnabledSetter in two steps: it gets a
 * KitkatSharpEthernetEnabledSetter.Factory from its injected Dagger factory, then calls that
 * factory's no-argument create().
 */
package sos.control.ethernet.cc;

import dagger.internal.Factory;

import sos.control.ethernet.adapter.sharp.KitkatSharpEthernetEnabledSetter;
import sos.control.ethernet.adapter.sharp.KitkatSharpEthernetEnabledSetter_Factory_Factory;

public final class SharpEthernetModule_Companion_KitkatSharpEthernetEnabledSetterFactory implements Factory<KitkatSharpEthernetEnabledSetter> {
	public final KitkatSharpEthernetEnabledSetter_Factory_Factory kitkatSharpSetterFactoryFactory;

	public SharpEthernetModule_Companion_KitkatSharpEthernetEnabledSetterFactory(KitkatSharpEthernetEnabledSetter_Factory_Factory factory) {
		this.kitkatSharpSetterFactoryFactory = factory;
	}

	@Override
	public final KitkatSharpEthernetEnabledSetter get() {
		// Each get() fetches a Factory and runs create() again, so callers receive whatever setter
		// that call returns; nothing is cached at this level.
		KitkatSharpEthernetEnabledSetter.Factory factory = (KitkatSharpEthernetEnabledSetter.Factory) this.kitkatSharpSetterFactoryFactory.get();
		return factory.create();
	}
}
