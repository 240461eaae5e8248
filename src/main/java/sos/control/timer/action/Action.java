/*
 * Closed set of four timer actions: display on, display off, restarting the app and rebooting the
 * device. Each kind is a singleton held in its static instance field. Kotlinx serialization goes
 * through ActionSerializer, which the companion also hands out.
 */
package sos.control.timer.action;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import org.jetbrains.annotations.NotNull;

@Serializable(with = ActionSerializer.class)
public abstract class Action {

  /**
   * The private constructor limits subclasses to the four nested ones, each of which also has a
   * private constructor, so any action value is one of their instances.
   */
  private Action() {
  }

  public static final class DisplayOn extends Action {

    public static final DisplayOn instance = new DisplayOn();

    private DisplayOn() {
    }

    @Override
    @NotNull
    public String toString() {
      return "Action.DisplayOn";
    }
  }

  public static final class DisplayOff extends Action {

    public static final DisplayOff instance = new DisplayOff();

    private DisplayOff() {
    }

    @Override
    @NotNull
    public String toString() {
      return "Action.DisplayOff";
    }
  }

  public static final class RestartApp extends Action {

    public static final RestartApp instance = new RestartApp();

    private RestartApp() {
    }

    @Override
    @NotNull
    public String toString() {
      return "Action.RestartApp";
    }
  }

  public static final class Reboot extends Action {

    public static final Reboot instance = new Reboot();

    private Reboot() {
    }

    @Override
    @NotNull
    public String toString() {
      return "Action.Reboot";
    }
  }

  @NotNull
  public static final Companion Companion = new Companion();

  public static final class Companion {

    private Companion() {
    }

    /**
     * Returns the same ActionSerializer named in the class annotation, so both routes encode
     * alike.
     */
    @NotNull
    public final KSerializer<Action> serializer() {
      return ActionSerializer.INSTANCE;
    }
  }
}
