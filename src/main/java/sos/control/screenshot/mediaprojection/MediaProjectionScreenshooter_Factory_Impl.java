/*
 * Adapts MediaProjectionScreenshooter_Factory to the MediaProjectionScreenshooter.Factory
 * interface by keeping the delegate it is given in a public final field.
 */
package sos.control.screenshot.mediaprojection;

public final class MediaProjectionScreenshooter_Factory_Impl implements MediaProjectionScreenshooter.Factory {
  public final MediaProjectionScreenshooter_Factory delegateFactory;

  public MediaProjectionScreenshooter_Factory_Impl(
      MediaProjectionScreenshooter_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }
}
