/*
 * Supplies DeviceDeprovisionImpl instances. Each get call pulls all eleven dependencies from their
 * providers in constructor order and passes them to a new DeviceDeprovisionImpl. The primary and
 * secondary device assignments come from two separate DataStoreDeviceAssignment_Factory instances,
 * so every result holds two independently obtained DeviceAssignment objects. The only state this
 * factory keeps is the providers it was given, so sharing between calls is decided by those
 * providers.
 */
package sos.cc.deprovisioning;

import android.content.Context;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.SetFactory;

import java.util.Set;

import javax.inject.Provider;

import sos.assignment.DeviceAssignment;
import sos.assignment.datastore.DataStoreDeviceAssignment_Factory;
import sos.cc.injection.BrightnessModule_ProvideBrightnessManagerFactory;
import sos.control.brightness.BrightnessManager;
import sos.control.kiosk.KioskManager;
import sos.control.power.DisplayPower;
import sos.control.screen.orientation.OrientationLock;
import sos.control.volume.VolumeManager;
import sos.platform.socket.auth.SocketAuthStorage;
import sos.policy.manager.PolicyManager;

public final class DeviceDeprovisionImpl_Factory implements Factory<DeviceDeprovisionImpl> {
  public final DataStoreDeviceAssignment_Factory deviceAssignmentProvider;

  /**
   * Yields the set of apps passed to the constructor as a raw Set. The types of its elements are
   * not checked here.
   */
  public final SetFactory ccAppsProvider;

  public final BrightnessModule_ProvideBrightnessManagerFactory brightnessManagerProvider;

  public final Provider volumeManagerProvider;

  /**
   * A DelegateFactory forwards get to a provider that is set on it later, which lets this binding
   * sit inside a dependency cycle. Its delegate must be set before get is called here.
   */
  public final DelegateFactory displayPowerProvider;

  public final Provider kioskManagerProvider;

  public final Provider socketAuthStorageProvider;

  public final InstanceFactory contextProvider;

  public final Provider orientationLockProvider;

  /**
   * Typed as dagger.internal.Provider, while most other fields are javax.inject.Provider. Both
   * expose get, which is the only method this class uses.
   */
  public final dagger.internal.Provider policyManagerProvider;

  /**
   * This second source of a DeviceAssignment is separate from deviceAssignmentProvider and is
   * passed as the last constructor argument.
   */
  public final DataStoreDeviceAssignment_Factory secondaryDeviceAssignmentProvider;

  public DeviceDeprovisionImpl_Factory(DataStoreDeviceAssignment_Factory deviceAssignmentProvider,
      SetFactory ccAppsProvider,
      BrightnessModule_ProvideBrightnessManagerFactory brightnessManagerProvider,
      Provider volumeManagerProvider, DelegateFactory displayPowerProvider,
      Provider kioskManagerProvider,
      Provider socketAuthStorageProvider, InstanceFactory contextProvider,
      Provider orientationLockProvider,
      dagger.internal.Provider policyManagerProvider,
      DataStoreDeviceAssignment_Factory secondaryDeviceAssignmentProvider) {
    this.deviceAssignmentProvider = deviceAssignmentProvider;
    this.ccAppsProvider = ccAppsProvider;
    this.brightnessManagerProvider = brightnessManagerProvider;
    this.volumeManagerProvider = volumeManagerProvider;
    this.displayPowerProvider = displayPowerProvider;
    this.kioskManagerProvider = kioskManagerProvider;
    this.socketAuthStorageProvider = socketAuthStorageProvider;
    this.contextProvider = contextProvider;
    this.orientationLockProvider = orientationLockProvider;
    this.policyManagerProvider = policyManagerProvider;
    this.secondaryDeviceAssignmentProvider = secondaryDeviceAssignmentProvider;
  }

  @Override
  public final DeviceDeprovisionImpl get() {
    DeviceAssignment deviceAssignment = (DeviceAssignment) deviceAssignmentProvider.get();
    Set ccApps = (Set) ccAppsProvider.get();
    BrightnessManager brightnessManager = (BrightnessManager) brightnessManagerProvider.get();
    VolumeManager volumeManager = (VolumeManager) volumeManagerProvider.get();
    DisplayPower displayPower = (DisplayPower) displayPowerProvider.get();
    KioskManager kioskManager = (KioskManager) kioskManagerProvider.get();
    SocketAuthStorage socketAuthStorage = (SocketAuthStorage) socketAuthStorageProvider.get();
    // The context is the bound instance.
    Context context = (Context) contextProvider.get();
    OrientationLock orientationLock = (OrientationLock) orientationLockProvider.get();
    PolicyManager policyManager = (PolicyManager) policyManagerProvider.get();
    DeviceAssignment secondaryDeviceAssignment = (DeviceAssignment) secondaryDeviceAssignmentProvider.get();
    // The arguments must follow the DeviceDeprovisionImpl constructor order. Swapping the two
    // DeviceAssignment values would still compile, because they share a type.
    return new DeviceDeprovisionImpl(deviceAssignment, ccApps, brightnessManager, volumeManager,
        displayPower, kioskManager, socketAuthStorage, context, orientationLock, policyManager,
        secondaryDeviceAssignment);
  }
}
