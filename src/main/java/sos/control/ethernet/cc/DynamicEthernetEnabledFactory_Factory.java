package sos.control.ethernet.cc;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.List;

public final class DynamicEthernetEnabledFactory_Factory implements Factory<DynamicEthernetEnabledFactory> {
	public final Provider contextProvider;
	public final CcEthernetModule_Companion_DynamicEthernetEnabledDelegates$control_ethernet_cc_releaseFactory delegatesFactory;

	public DynamicEthernetEnabledFactory_Factory(CcEthernetModule_Companion_DynamicEthernetEnabledDelegates$control_ethernet_cc_releaseFactory delegatesFactory, Provider contextProvider) {
		this.delegatesFactory = delegatesFactory;
		this.contextProvider = contextProvider;
	}

	@Override
	public final DynamicEthernetEnabledFactory get() {
		List list = (List) this.delegatesFactory.get();
		// The context provider is passed through unresolved, leaving DynamicEthernetEnabledFactory
		// to obtain a context when it needs one; only the delegate list is fetched here.
		return new DynamicEthernetEnabledFactory(this.contextProvider, list);
	}
}
