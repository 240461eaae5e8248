/*
 * Holds one shared instance of this factory class, created when InstanceHolder is first used and
 * reached through getInstance().
 */
package sos.control.power.display.android;

public final class AndroidTvDisplayPower_Factory {
  public static AndroidTvDisplayPower_Factory getInstance() {
    return InstanceHolder.instance;
  }

  public abstract static class InstanceHolder {
    public static final AndroidTvDisplayPower_Factory instance = new AndroidTvDisplayPower_Factory();
  }
}
