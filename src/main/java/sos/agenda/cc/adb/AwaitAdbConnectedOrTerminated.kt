/*
 * Predicate that matches either a Connected or a Terminated connection state.
 */
package sos.agenda.cc.adb

import sos.extra.adb.manager.Connection

internal val awaitAdbConnectedOrTerminated: suspend (Connection) -> Boolean =
  { it is Connection.Connected || it is Connection.Terminated }
