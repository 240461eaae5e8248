/*
 * Implements AndroidTvDisplayPower.Factory by wrapping the given delegate in a new
 * AndroidTvDisplayPower.
 */
package sos.control.power.display.android;

public final class AndroidTvDisplayPower_Factory_Impl implements AndroidTvDisplayPower.Factory {
  public final AndroidTvDisplayPower_Factory factory;

  public AndroidTvDisplayPower_Factory_Impl(AndroidTvDisplayPower_Factory factory) {
    this.factory = factory;
  }

  @Override
  public AndroidTvDisplayPower create(AndroidTvDisplayPower.Delegate delegate) {
    return new AndroidTvDisplayPower(delegate);
  }
}
