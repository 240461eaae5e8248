/*
 * Keeps listeners in a copy-on-write list and fans every event out to all of them. A
 * ServiceLifecycleDispatcher turns the service's create, connect and destroy callbacks into
 * lifecycle events, so lifecycle-aware code can tie work to the service.
 */
package sos.a11y.service

import android.view.KeyEvent
import android.view.accessibility.AccessibilityEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A listenable accessibility service in this process, with a lifecycle: created on create,
 * started once the system connects it, destroyed on destroy.
 */
abstract class LocalListenableAccessibilityService : ListenableAccessibilityService(), LifecycleOwner {

    val lifecycleDispatcher = ServiceLifecycleDispatcher(this)

    override val lifecycle: Lifecycle get() = lifecycleDispatcher.lifecycle

    /**
     * Copy-on-write, so a listener may add or remove listeners during dispatch while iteration
     * sees a snapshot. Adding one listener twice makes it receive each event twice, and one
     * removal drops one copy.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()

    override fun addListener(listener: Listener) {
        listeners += listener
    }

    override fun removeListener(listener: Listener) {
        listeners -= listener
    }

    override fun onCreate() {
        // Each dispatcher call comes before super, as ServiceLifecycleDispatcher expects.
        lifecycleDispatcher.onServicePreSuperOnCreate()
        super.onCreate()
    }

    override fun onServiceConnected() {
        // onServiceConnected stands in for onStart, so the lifecycle reaches STARTED only once the
        // system connects the service.
        lifecycleDispatcher.onServicePreSuperOnStart()
        super.onServiceConnected()
    }

    override fun onDestroy() {
        lifecycleDispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent) {
        // Every listener sees every event, in the order they were added.
        for (listener in listeners) listener.onAccessibilityEvent(event)
    }

    /** Every listener sees the key; it is consumed when one of them consumes it. */
    override fun onKeyEvent(event: KeyEvent): Boolean =
        listeners.fold(false) { consumed, listener -> listener.onKeyEvent(event) || consumed }

    /**
     * Listeners have no interrupt callback, so there is nothing to pass on.
     */
    override fun onInterrupt() {}
}
