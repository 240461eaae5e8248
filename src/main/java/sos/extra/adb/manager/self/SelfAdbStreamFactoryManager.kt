package sos.extra.adb.manager.self

import kotlinx.coroutines.flow.Flow
import sos.extra.adb.manager.Connection
import sos.extra.adb.manager.CoroutineAdbStreamFactoryManager

/** Keeps a connection to this device's own adbd, over which shell commands can run. */
interface SelfAdbStreamFactoryManager {
    /** The connection as it is now; commands can run only while it is Connected. */
    fun peek(): Connection

    /** Port of this device's adbd over TCP, or -1 while ADB is off (always -1 on an emulator). */
    val tcpPortFlow: Flow<Int>

    /** Turns the connection on and off ([CoroutineAdbStreamFactoryManager.enabled]) and reports its state. */
    val factoryManager: CoroutineAdbStreamFactoryManager
}
