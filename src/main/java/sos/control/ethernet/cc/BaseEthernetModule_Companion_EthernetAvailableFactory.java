/*
 * Supplies EthernetAvailable as a new JavaEthernetAvailable on every get(). The factory itself is
 * a single shared instance reached through create().
 */
package sos.control.ethernet.cc;

import dagger.internal.Factory;

import sos.control.ethernet.adapter.EthernetAvailable;
import sos.control.ethernet.adapter.JavaEthernetAvailable;

public final class BaseEthernetModule_Companion_EthernetAvailableFactory implements Factory<EthernetAvailable> {
	@Override
	public final EthernetAvailable get() {
		return new JavaEthernetAvailable();
	}

	public static BaseEthernetModule_Companion_EthernetAvailableFactory create() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * Holder idiom: INSTANCE is built when this nested class is first loaded, which happens on the
	 * first create() call, so no explicit locking is needed.
	 */
	public abstract static class InstanceHolder {
		public static final BaseEthernetModule_Companion_EthernetAvailableFactory INSTANCE = new BaseEthernetModule_Companion_EthernetAvailableFactory();
	}
}
