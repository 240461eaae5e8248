/*
 * A Dagger factory that builds a MenuPowerSaveManager from the Context held in an InstanceFactory,
 * casting that value to Context on each get() call.
 */
package sos.control.power.display.philips.powersave;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

public final class MenuPowerSaveManager_Factory implements Factory<MenuPowerSaveManager> {
	public final InstanceFactory contextFactory;

	public MenuPowerSaveManager_Factory(InstanceFactory contextFactory) {
		this.contextFactory = contextFactory;
	}

	@Override
	public MenuPowerSaveManager get() {
		return new MenuPowerSaveManager((Context) contextFactory.get());
	}
}
