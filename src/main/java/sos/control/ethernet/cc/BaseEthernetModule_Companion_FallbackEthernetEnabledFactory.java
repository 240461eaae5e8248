/*
 * Supplies the fallback EthernetEnabled as a new FakeEthernetEnabled on each get(). The factory is
 * one shared instance obtained through create().
 */
package sos.control.ethernet.cc;

import dagger.internal.Factory;

import sos.control.ethernet.adapter.EthernetEnabled;
import sos.control.ethernet.adapter.FakeEthernetEnabled;

public final class BaseEthernetModule_Companion_FallbackEthernetEnabledFactory implements Factory<EthernetEnabled> {
	@Override
	public final EthernetEnabled get() {
		return new FakeEthernetEnabled();
	}

	public static BaseEthernetModule_Companion_FallbackEthernetEnabledFactory create() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * INSTANCE is built lazily when this holder class first loads, on the first create() call; the
	 * JVM's class initialization makes that creation happen once.
	 */
	public abstract static class InstanceHolder {
		public static final BaseEthernetModule_Companion_FallbackEthernetEnabledFactory INSTANCE = new BaseEthernetModule_Companion_FallbackEthernetEnabledFactory();
	}
}
