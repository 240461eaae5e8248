/*
 * Holds the four sources a MediaProjectionScreenshooter needs, an InstanceFactory plus factories
 * for the app-ops, media-projection and display managers, for
 * MediaProjectionScreenshooter_Factory_Impl to wrap. The constructor only stores each reference in
 * a public final field.
 */
package sos.control.screenshot.mediaprojection;

import dagger.internal.InstanceFactory;

import sos.cc.injection.AndroidModule_AppOpsManagerFactory;
import sos.cc.injection.AndroidModule_DisplayManagerFactory;
import sos.cc.injection.AndroidModule_MediaProjectionManagerFactory;

public final class MediaProjectionScreenshooter_Factory {
  /**
   * A Dagger InstanceFactory wraps a value that is already known, while the three manager
   * factories below obtain theirs from the Android module.
   */
  public final InstanceFactory instanceFactory;

  public final AndroidModule_AppOpsManagerFactory appOpsManagerFactory;

  public final AndroidModule_MediaProjectionManagerFactory mediaProjectionManagerFactory;

  public final AndroidModule_DisplayManagerFactory displayManagerFactory;

  public MediaProjectionScreenshooter_Factory(InstanceFactory instanceFactory,
      AndroidModule_AppOpsManagerFactory appOpsManagerFactory,
      AndroidModule_MediaProjectionManagerFactory mediaProjectionManagerFactory,
      AndroidModule_DisplayManagerFactory displayManagerFactory) {
    this.instanceFactory = instanceFactory;
    this.appOpsManagerFactory = appOpsManagerFactory;
    this.mediaProjectionManagerFactory = mediaProjectionManagerFactory;
    this.displayManagerFactory = displayManagerFactory;
  }

}
