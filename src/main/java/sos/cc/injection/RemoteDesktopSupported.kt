/*
 * Reports whether the remote desktop manager says it is supported here.
 */
package sos.cc.injection

import sos.control.remotedesktop.RemoteDesktopManager

internal class RemoteDesktopSupported(private val manager: RemoteDesktopManager) {

    suspend operator fun invoke() = manager.isSupported()
}
