/*
 * Marks an Event that reports whether it was handled.
 */
package sos.control.remotedesktop;

public interface BrowserEvent extends Event {
  public boolean isHandled();
}
