/*
 * Both callbacks are empty, so the binder accepts the service's calls and ignores them; subclasses
 * may override them.
 */
package io.torronix.com.hisense.hotel

/**
 * The observer that the Geephon managers register with the control service; changes it reports
 * are not used.
 */
open class ControlObserver : wf25e.com.geephon.msc.ControlObserver.Stub() {

    override fun basicTypes(i: Int, j: Long, z: Boolean, f: Float, d: Double, str: String?) {
    }

    override fun onChanged(id: Int, value: String?) {
    }
}
