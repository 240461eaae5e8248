/*
 * Provides a NougatSharpEthernetEnabledSetter in two steps: it gets a
 * NougatSharpEthernetEnabledSetter.Factory from its injected Dagger factory, then calls that
 * factory's no-argument create().
 */
package sos.control.ethernet.cc;

import dagger.internal.Factory;

import sos.control.ethernet.adapter.sharp.NougatSharpEthernetEnabledSetter;
import sos.control.ethernet.adapter.sharp.NougatSharpEthernetEnabledSetter_Factory_Factory;

public final class SharpEthernetModule_Companion_NougatSharpEthernetEnabledSetterFactory implements Factory<NougatSharpEthernetEnabledSetter> {
	public final NougatSharpEthernetEnabledSetter_Factory_Factory nougatSharpSetterFactoryFactory;

	public SharpEthernetModule_Companion_NougatSharpEthernetEnabledSetterFactory(NougatSharpEthernetEnabledSetter_Factory_Factory factory) {
		this.nougatSharpSetterFactoryFactory = factory;
	}

	@Override
	public final NougatSharpEthernetEnabledSetter get() {
		// Each get() fetches a Factory and runs create() again, so callers receive whatever setter
		// that call returns; nothing is cached at this level.
		NougatSharpEthernetEnabledSetter.Factory factory = (NougatSharpEthernetEnabledSetter.Factory) this.nougatSharpSetterFactoryFactory.get();
		return factory.create();
	}
}
