/*
 * Provides EthernetEnabled in two steps: it gets a DynamicEthernetEnabledFactory from its injected
 * Dagger factory, then calls create() on it. A factory is obtained on every get(), and a null
 * adapter is rejected rather than returned.
 */
package sos.control.ethernet.cc;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sos.control.ethernet.adapter.EthernetEnabled;

public final class CcEthernetModule_Companion_DynamicEthernetEnabled$control_ethernet_cc_releaseFactory implements Factory<EthernetEnabled> {
	public final DynamicEthernetEnabledFactory_Factory dynamicEthernetEnabledFactoryFactory;

	public CcEthernetModule_Companion_DynamicEthernetEnabled$control_ethernet_cc_releaseFactory(DynamicEthernetEnabledFactory_Factory dynamicEthernetEnabledFactoryFactory) {
		this.dynamicEthernetEnabledFactoryFactory = dynamicEthernetEnabledFactoryFactory;
	}

	@Override
	public final EthernetEnabled get() {
		DynamicEthernetEnabledFactory factory = (DynamicEthernetEnabledFactory) this.dynamicEthernetEnabledFactoryFactory.get();
		EthernetEnabled enabled = factory.create();
		// Provides-method contract check: if create() returned null this throws
		// NullPointerException, so callers of get() never receive null.
		Preconditions.checkNotNullFromProvides(enabled);
		return enabled;
	}
}
