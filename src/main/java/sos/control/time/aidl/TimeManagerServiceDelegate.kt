/*
 * Exposes a TimeManager through an ITimeManager binder. Each binder call takes a TimeManager from
 * the Provider again and uses runBlocking to block the binder thread until the matching suspend
 * method completes.
 */
package sos.control.time.aidl

import androidx.lifecycle.LifecycleCoroutineScope
import javax.inject.Provider
import sos.control.time.TimeManager
import sos.extra.kotlinx.coroutines.runBlocking

class TimeManagerServiceDelegate constructor(
    scope: LifecycleCoroutineScope,
    private val delegate: Provider<TimeManager>
) {

  val binder: ITimeManager.Stub = object: ITimeManager.Stub() {
    override fun getInterfaceVersion(): Int = 1

    override fun canSetTime(): Boolean = runBlocking { delegate.get().canSetTime() }

    override fun canSetZone(): Boolean = runBlocking { delegate.get().canSetZone() }

    // setTime and setZone return only after the delegate has finished, so the remote caller waits
    // until the change has been applied.
    override fun setTime(time: Long) {
      runBlocking { delegate.get().setTime(time) }
    }

    override fun setZone(zoneId: String) {
      runBlocking { delegate.get().setZone(zoneId) }
    }
  }
}
