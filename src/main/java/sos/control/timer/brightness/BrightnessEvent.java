/*
 * Single stateless TimerEvent for brightness; since the constructor is private, every use shares
 * the static instance.
 */
package sos.control.timer.brightness;

import org.jetbrains.annotations.NotNull;

import sos.control.timer.TimerEvent;

public final class BrightnessEvent implements TimerEvent {

  public static final BrightnessEvent instance = new BrightnessEvent();

  private BrightnessEvent() {
  }

  @Override
  @NotNull
  public String toString() {
    return "BrightnessEvent";
  }
}
