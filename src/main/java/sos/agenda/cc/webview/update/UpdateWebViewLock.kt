/*
 * A single Mutex in an object, shared by the whole process; Mutex is not reentrant.
 */
package sos.agenda.cc.webview.update

import kotlinx.coroutines.sync.Mutex

/** One WebView update at a time within this process. */
object UpdateWebViewLock {
    val mutex = Mutex()
}
