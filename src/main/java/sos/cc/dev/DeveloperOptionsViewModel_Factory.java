package sos.cc.dev;

import dagger.internal.Factory;

import io.torronix.cc.admin.deviceowner.DeviceOwnerManager;

import javax.inject.Provider;

import sos.adb.manager.AdbManager;
import sos.control.net.manager.persistent.PreferredNetworkManager;
import sos.control.power.ApplicationRestarter;
import sos.dev.options.manager.DeveloperOptionsManager;
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager_Factory;

/**
 * Builds a new DeveloperOptionsViewModel on every get call. Nothing is cached here.
 */
public final class DeveloperOptionsViewModel_Factory implements Factory<DeveloperOptionsViewModel> {
  public final Provider adbManagerProvider;

  public final Provider preferredNetworkManagerProvider;

  public final DataStoreDeveloperOptionsManager_Factory developerOptionsManagerProvider;

  public final Provider applicationRestarterProvider;

  public final Provider deviceOwnerManagerProvider;

  public DeveloperOptionsViewModel_Factory(Provider adbManagerProvider,
      Provider preferredNetworkManagerProvider,
      DataStoreDeveloperOptionsManager_Factory developerOptionsManagerProvider,
      Provider applicationRestarterProvider,
      Provider deviceOwnerManagerProvider) {
    this.adbManagerProvider = adbManagerProvider;
    this.preferredNetworkManagerProvider = preferredNetworkManagerProvider;
    this.developerOptionsManagerProvider = developerOptionsManagerProvider;
    this.applicationRestarterProvider = applicationRestarterProvider;
    this.deviceOwnerManagerProvider = deviceOwnerManagerProvider;
  }

  @Override
  public final DeveloperOptionsViewModel get() {
    // All five dependencies are resolved and cast on every call. A provider returning another type
    // fails here with ClassCastException.
    AdbManager adbManager = (AdbManager) adbManagerProvider.get();
    PreferredNetworkManager preferredNetworkManager = (PreferredNetworkManager) preferredNetworkManagerProvider.get();
    DeveloperOptionsManager developerOptionsManager = (DeveloperOptionsManager) developerOptionsManagerProvider.get();
    ApplicationRestarter applicationRestarter = (ApplicationRestarter) applicationRestarterProvider.get();
    DeviceOwnerManager deviceOwnerManager = (DeviceOwnerManager) deviceOwnerManagerProvider.get();
    // The arguments follow the constructor order: adb, preferred network, developer options,
    // restarter, then device owner.
    return new DeveloperOptionsViewModel(adbManager, preferredNetworkManager, developerOptionsManager, applicationRestarter, deviceOwnerManager);
  }
}
