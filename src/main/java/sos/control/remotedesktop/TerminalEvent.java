/*
 * Stateless singleton event reached through INSTANCE, since the constructor is private.
 */
package sos.control.remotedesktop;

public final class TerminalEvent implements Event {
  private TerminalEvent() {}

  @Override
  public String toString() {
    return "TerminalEvent";
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    return other instanceof TerminalEvent;
  }

  @Override
  public int hashCode() {
    // Fixed constant, because every TerminalEvent equals every other.
    return 100802718;
  }

  public static final TerminalEvent INSTANCE = new TerminalEvent();
}
