/*
 * Adapts a ScreenshotHelper3_Factory to the ScreenshotHelper3.Factory interface by keeping it as
 * delegateFactory. It declares no methods of its own.
 */
package sos.cc.control.screenshot.helper;

public final class ScreenshotHelper3_Factory_Impl implements ScreenshotHelper3.Factory {
  public final ScreenshotHelper3_Factory delegateFactory;

  public ScreenshotHelper3_Factory_Impl(ScreenshotHelper3_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }
}
