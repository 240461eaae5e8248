/*
 * Dagger factory that builds a multi-process DataStore of DemoDeviceUid values, serialized by
 * DemoDeviceUidStringSerializer and stored at the file location that
 * DemoModeModule.Companion.provideLegacyCoreAppDataStore() supplies; create() shares one factory.
 */
package sos.cc.injection;

import androidx.datastore.core.DataStore;
import androidx.datastore.core.MultiProcessDataStoreFactory;

import dagger.internal.Factory;

import sos.cc.demo.DemoDeviceUidStringSerializer;
import sos.demo.DemoDeviceUid;

public final class DemoModeModule_Companion_LegacyCoreAppDataStoreFactory implements Factory<DataStore<DemoDeviceUid>> {
  /**
   * Every call creates a new DataStore object instead of reusing an earlier one.
   */
  @Override
  public final DataStore<DemoDeviceUid> get() {
    // Corruption handler, migrations and scope are left at their defaults.
    return MultiProcessDataStoreFactory.INSTANCE.create(DemoDeviceUidStringSerializer.INSTANCE,
        DemoModeModule.Companion.provideLegacyCoreAppDataStore());
  }

  public static DemoModeModule_Companion_LegacyCoreAppDataStoreFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public abstract static class InstanceHolder {
    public static final DemoModeModule_Companion_LegacyCoreAppDataStoreFactory INSTANCE = new DemoModeModule_Companion_LegacyCoreAppDataStoreFactory();
  }
}
