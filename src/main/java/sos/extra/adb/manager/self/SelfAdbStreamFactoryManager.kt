package sos.extra.adb.manager.self

import sos.extra.adb.manager.Connection

/** Keeps a connection to this device's own adbd, over which shell commands can run. */
interface SelfAdbStreamFactoryManager {
    /** The connection as it is now; commands can run only while it is Connected. */
    fun peek(): Connection
}
