package unnamed

/** The graph's provider of the remote desktop manager. */
typealias RemoteDesktopManagerHolder = javax.inject.Provider<sos.control.remotedesktop.RemoteDesktopManager>
