@file:JvmName("SocketAuthStorageKt")

package sos.platform.socket.auth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import sos.cc.socket.SocketAuthStorageImpl
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart

// Emits the stored auth hash once at start and again after every change.
val SocketAuthStorage.authHashFlow: Flow<String?>
    get() = mergeWithDelayedStart({ emit(Unit) }, (this as SocketAuthStorageImpl).changes)
        .map { (this as SocketAuthStorageImpl).prefs.getString("authHash", null) }
        .distinctUntilChanged()
        .flowOn(Dispatchers.IO)
