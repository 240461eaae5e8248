/*
 * Provides a NougatTpvEthernetEnabledSetter in two steps: it first gets a
 * NougatTpvEthernetEnabledSetter.Factory from its injected Dagger factory, then calls that
 * factory's no-argument create().
 */
package sos.control.ethernet.cc;

import dagger.internal.Factory;

import sos.control.ethernet.adapter.tpv.NougatTpvEthernetEnabledSetter;
import sos.control.ethernet.adapter.tpv.NougatTpvEthernetEnabledSetter_Factory_Factory;

public final class PhilipsEthernetModule_Companion_NougatTpvEthernetEnabledSetterFactory implements Factory<NougatTpvEthernetEnabledSetter> {
	public final NougatTpvEthernetEnabledSetter_Factory_Factory nougatTpvSetterFactoryFactory;

	public PhilipsEthernetModule_Companion_NougatTpvEthernetEnabledSetterFactory(NougatTpvEthernetEnabledSetter_Factory_Factory factory) {
		this.nougatTpvSetterFactoryFactory = factory;
	}

	@Override
	public final NougatTpvEthernetEnabledSetter get() {
		// A Factory object is fetched on every get(), and each call hands back the setter that
		// create() returns, so repeated injections each run create() again.
		NougatTpvEthernetEnabledSetter.Factory factory = (NougatTpvEthernetEnabledSetter.Factory) this.nougatTpvSetterFactoryFactory.get();
		return factory.create();
	}
}
