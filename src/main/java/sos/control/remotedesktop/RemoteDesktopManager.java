/*
 * Declares no members; it only names the remote-desktop manager type.
 */
package sos.control.remotedesktop;

public interface RemoteDesktopManager {
}
