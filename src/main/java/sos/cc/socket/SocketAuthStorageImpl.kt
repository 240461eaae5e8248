/*
 * Backs socket auth storage with SharedPreferences and exposes a flow that emits Unit whenever any
 * stored preference changes.
 */
package sos.cc.socket

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import sos.platform.socket.auth.SocketAuthStorage

internal class SocketAuthStorageImpl(
	val prefs: SharedPreferences
) : SocketAuthStorage {

	/**
	 * Cold flow: each collector registers its own listener, and awaitClose unregisters it when
	 * that collector stops.
	 */
	val changes: Flow<Unit> = callbackFlow {
		// The changed key is ignored, so a change to any key emits.
		val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> trySend(Unit) }
		prefs.registerOnSharedPreferenceChangeListener(listener)
		awaitClose {
			prefs.unregisterOnSharedPreferenceChangeListener(listener)
		}
	}
}
