/*
 * Builds a DefaultPowerTimerHooks on each get() by pulling a DisplayPower from one provider and a
 * VolumeManager from another, then passing both to the constructor. The providers are only stored
 * at construction and are not resolved until get() runs.
 */
package sos.control.timer.power;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;
import dagger.internal.Provider;

import sos.control.power.DisplayPower;
import sos.control.volume.VolumeManager;

public final class DefaultPowerTimerHooks_Factory implements Factory<DefaultPowerTimerHooks> {

	public final DelegateFactory powerProvider;
	public final Provider volumeManagerProvider;

	public DefaultPowerTimerHooks_Factory(DelegateFactory power,
	                                      Provider volumeManager) {
		this.powerProvider = power;
		this.volumeManagerProvider = volumeManager;
	}

	@Override
	public DefaultPowerTimerHooks get() {
		DisplayPower power = (DisplayPower) powerProvider.get();
		VolumeManager volumeManager = (VolumeManager) volumeManagerProvider.get();
		// A new instance is made on every call, because nothing is cached in this factory.
		DefaultPowerTimerHooks instance = new DefaultPowerTimerHooks(power, volumeManager);
		return instance;
	}
}
