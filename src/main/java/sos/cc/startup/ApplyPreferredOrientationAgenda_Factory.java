/*
 * Builds an ApplyPreferredOrientationAgenda from two OrientationLock values. One comes from a
 * javax.inject Provider and the other from the orientation module's actual-lock factory.
 */
package sos.cc.startup;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.cc.injection.OrientationModule_Companion_ActualOrientationLockFactory;
import sos.control.screen.orientation.OrientationLock;

public final class ApplyPreferredOrientationAgenda_Factory implements Factory<ApplyPreferredOrientationAgenda> {
  public final Provider orientationLockProvider;

  public final OrientationModule_Companion_ActualOrientationLockFactory actualOrientationLockProvider;

  public ApplyPreferredOrientationAgenda_Factory(
      Provider orientationLockProvider,
      OrientationModule_Companion_ActualOrientationLockFactory actualOrientationLockProvider) {
    this.orientationLockProvider = orientationLockProvider;
    this.actualOrientationLockProvider = actualOrientationLockProvider;
  }

  @Override
  public ApplyPreferredOrientationAgenda get() {
    // Both arguments have the OrientationLock type, so only their position tells them apart. The
    // orientationLockProvider value goes first and the actual lock second, and swapping them would
    // still compile but hand the agenda the wrong locks.
    return new ApplyPreferredOrientationAgenda((OrientationLock) orientationLockProvider.get(), (OrientationLock) actualOrientationLockProvider.get());
  }
}
