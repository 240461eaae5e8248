/*
 * Predicate that matches only a Connected state, used with first().
 */
package sos.agenda.cc.adb

import sos.extra.adb.manager.Connection

internal val awaitAdbConnected: suspend (Connection) -> Boolean = { it is Connection.Connected }
