/*
 * Builds a DeveloperOptionsViewModel on each get call from ten providers. Nine are resolved with
 * get and cast to their expected types. The screenshot provider is handed over without being
 * resolved, and the option list arrives as a raw List. The factory holds only its constructor's
 * providers and caches nothing, so instance sharing depends on those providers.
 */
package sos.cc.dev;

import dagger.internal.Factory;

import io.torronix.cc.admin.deviceowner.DeviceOwnerManager;

import javax.inject.Provider;

import sos.adb.manager.AdbManager;
import sos.control.net.manager.persistent.PreferredNetworkManager;
import sos.control.power.ApplicationRestarter;
import sos.dev.options.manager.DeveloperOptionsManager;
import java.util.List;

import sos.assignment.sync.SyncDeviceAssignment;
import sos.info.network.NetworkInfoProvider;
import sos.net.NetworkChecker;

import unnamed.JavaxFunction0Provider;

public final class DeveloperOptionsViewModel_Factory implements Factory<DeveloperOptionsViewModel> {
  public final Provider adbManagerProvider;

  public final Provider preferredNetworkManagerProvider;

  public final Provider developerOptionsManagerProvider;

  /**
   * Yields the developer option list, which is passed as the fourth view model argument. Its
   * element type is not checked.
   */
  public final Provider optionListProvider;

  public final Provider applicationRestarterProvider;

  public final Provider deviceOwnerManagerProvider;

  /**
   * Passed to the view model as is, without calling get, so the view model decides when and
   * whether it is invoked.
   */
  public final JavaxFunction0Provider screenshooterProvider;

  public final Provider syncDeviceAssignmentProvider;

  public final Provider networkCheckerProvider;

  public final Provider networkInfoProviderProvider;

  /**
   * Parameter order here need not match the view model constructor, because get places each field
   * in its constructor slot explicitly.
   */
  public DeveloperOptionsViewModel_Factory(Provider adbManagerProvider,
      Provider preferredNetworkManagerProvider,
      Provider developerOptionsManagerProvider, Provider optionListProvider,
      Provider applicationRestarterProvider,
      Provider deviceOwnerManagerProvider, JavaxFunction0Provider screenshooterProvider,
      Provider syncDeviceAssignmentProvider, Provider networkCheckerProvider,
      Provider networkInfoProviderProvider) {
    this.adbManagerProvider = adbManagerProvider;
    this.preferredNetworkManagerProvider = preferredNetworkManagerProvider;
    this.developerOptionsManagerProvider = developerOptionsManagerProvider;
    this.applicationRestarterProvider = applicationRestarterProvider;
    this.deviceOwnerManagerProvider = deviceOwnerManagerProvider;
    // This assignment is out of declaration order, which has no effect because the constructor
    // does nothing besides storing the fields.
    this.optionListProvider = optionListProvider;
    this.screenshooterProvider = screenshooterProvider;
    this.syncDeviceAssignmentProvider = syncDeviceAssignmentProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.networkInfoProviderProvider = networkInfoProviderProvider;
  }

  @Override
  public final DeveloperOptionsViewModel get() {
    // All dependencies are resolved and cast on every call. A provider returning another type
    // fails here with ClassCastException.
    AdbManager adbManager = (AdbManager) adbManagerProvider.get();
    PreferredNetworkManager preferredNetworkManager = (PreferredNetworkManager) preferredNetworkManagerProvider.get();
    DeveloperOptionsManager developerOptionsManager = (DeveloperOptionsManager) developerOptionsManagerProvider.get();
    ApplicationRestarter applicationRestarter = (ApplicationRestarter) applicationRestarterProvider.get();
    DeviceOwnerManager deviceOwnerManager = (DeviceOwnerManager) deviceOwnerManagerProvider.get();
    // The arguments follow the constructor order.
    return new DeveloperOptionsViewModel(adbManager, preferredNetworkManager, developerOptionsManager,
        (List) optionListProvider.get(), applicationRestarter, deviceOwnerManager, screenshooterProvider,
        (SyncDeviceAssignment) syncDeviceAssignmentProvider.get(), (NetworkChecker) networkCheckerProvider.get(),
        (NetworkInfoProvider) networkInfoProviderProvider.get());
  }
}
