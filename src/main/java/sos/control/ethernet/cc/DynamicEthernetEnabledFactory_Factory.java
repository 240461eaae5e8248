package sos.control.ethernet.cc;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.List;

public final class DynamicEthernetEnabledFactory_Factory implements Factory<DynamicEthernetEnabledFactory> {
	public final Provider fallbackProvider;
	public final CcEthernetModule_Companion_DynamicEthernetEnabledDelegates$control_ethernet_cc_releaseFactory delegatesFactory;

	public DynamicEthernetEnabledFactory_Factory(CcEthernetModule_Companion_DynamicEthernetEnabledDelegates$control_ethernet_cc_releaseFactory delegatesFactory, Provider fallbackProvider) {
		this.delegatesFactory = delegatesFactory;
		this.fallbackProvider = fallbackProvider;
	}

	@Override
	public final DynamicEthernetEnabledFactory get() {
		List list = (List) this.delegatesFactory.get();
		// The fallback provider is passed through unresolved, leaving DynamicEthernetEnabledFactory
		// to call it only when no delegate creates an adapter; only the delegate list is fetched here.
		return new DynamicEthernetEnabledFactory(this.fallbackProvider, list);
	}
}
