/*
 * Callers call bind to start and unbind to stop; the ServiceConnection callbacks then store or
 * clear the service, open or close connectedCondition and, when a binding dies or a bind fails,
 * post a rebind on the options' handler. The fields service, bound, shouldBeBound,
 * nextBackoffSeconds and connectedAt are read and written under lock. shouldBeBound records what
 * the caller wants: unbind clears it, so a later onBindingDied posts nothing. connectedCondition
 * lets a thread block until getService has a value.
 */
package io.torronix.androidx.bindservice.persistent

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.ConditionVariable
import android.os.Handler
import android.os.IBinder
import android.os.SystemClock
import android.util.Log

/**
 * A binding to a service that is kept up: when the service dies or the binding is lost it is bound
 * again after a backoff (from [Options.rebindBackoffSeconds], times [Options.backoffMultiplier],
 * at most [Options.rebindMaxBackoffSeconds]); a connection that lasts [Options.resetBackoffDelay]
 * seconds resets the backoff.
 */
abstract class PersistentConnection<T : Any>(
    @JvmField val options: Options,
    context: Context,
) {
    private val bindingContext: Context = context

    /**
     * Builds Options from the tag, the handler and an explicit Intent naming componentName, so
     * packageName comes from that component.
     */
    constructor(tag: String, context: Context, handler: Handler?, componentName: ComponentName) : this(
        Options(Options.Builder().apply {
            this.tag = tag
            this.handler = handler
            this.intent = Intent().setComponent(componentName)
        }),
        context,
    )

    /**
     * Guards the mutable fields below; asInterface and logging run outside it.
     */
    @JvmField
    val lock = Any()

    @JvmField
    val intent: Intent = options.intent

    /** Open while connected. */
    @JvmField
    val connectedCondition = ConditionVariable()

    /**
     * Delayed rebinds are posted here, and unbind removes them from this same handler.
     */
    private val handler: Handler = options.handler
    private var service: T? = null
    private var bound = false
    private var shouldBeBound = false
    /**
     * With rebindBackoffSeconds 1, multiplier 2 and max 60, successive rebinds wait 1, 2, 4, 8,
     * 16, 32, 60, 60 seconds, since 32 times 2 is capped at 60.
     */
    private var nextBackoffSeconds = options.rebindBackoffSeconds
    /**
     * elapsedRealtime of the last connect; 0 before any connection and after each disconnect.
     */
    private var connectedAt = 0L

    /** The package of the bound service. */
    val packageName: String
        get() = intent.component?.packageName ?: intent.`package`!!

    /**
     * Turns the raw binder into the service type; called on every connect, outside lock.
     */
    protected abstract fun asInterface(binder: IBinder): T

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
            val api = asInterface(binder)
            synchronized(lock) {
                service = api
                connectedAt = SystemClock.elapsedRealtime()
            }
            // Opened only after the service is stored, so a thread woken here finds it set.
            connectedCondition.open()
            Log.i(options.tag, "Connected to $name.")
        }

        // Only clears state: the binding stays registered and the platform calls
        // onServiceConnected again when the service returns, so no rebind is scheduled.
        override fun onServiceDisconnected(name: ComponentName?) {
            disconnected("Disconnected from $name.")
        }

        override fun onBindingDied(name: ComponentName?) {
            disconnected("Binding to $name died.")
            // The dead binding is released first so that bind, run later from the handler, sees
            // bound false and binds anew.
            synchronized(lock) {
                if (bound) {
                    bindingContext.unbindService(this)
                    bound = false
                }
            }
            scheduleRebind()
        }
    }

    private fun disconnected(message: String) {
        connectedCondition.close()
        synchronized(lock) {
            service = null
            // With resetBackoffDelay 30, a connection of 45,000 ms resets the backoff and one of
            // 20,000 ms keeps the grown delay; connectedAt 0 means there is nothing to measure.
            if (connectedAt != 0L &&
                SystemClock.elapsedRealtime() - connectedAt >= options.resetBackoffDelay * 1000L
            ) {
                nextBackoffSeconds = options.rebindBackoffSeconds
            }
            connectedAt = 0L
        }
        Log.i(options.tag, message)
    }

    private val rebind = Runnable { bind() }

    private fun scheduleRebind() {
        // Takes the current delay and stores the next one in one locked step; once unbind has
        // cleared shouldBeBound nothing is posted.
        val delaySeconds = synchronized(lock) {
            if (!shouldBeBound) return
            // toLong truncates the product toward zero.
            nextBackoffSeconds.also {
                nextBackoffSeconds = minOf(
                    (it * options.backoffMultiplier).toLong(),
                    options.rebindMaxBackoffSeconds,
                )
            }
        }
        Log.i(options.tag, "Rebinding in $delaySeconds s.")
        // The same Runnable is reused so that unbind's removeCallbacks finds it.
        handler.postDelayed(rebind, delaySeconds * 1000L)
    }

    /** Binds the service unless bound already; a failed bind is retried after the backoff. */
    fun bind() {
        val ok = synchronized(lock) {
            // Set even when already bound, so a later binding-died event still rebinds.
            shouldBeBound = true
            if (bound) return
            bound = try {
                // BIND_AUTO_CREATE starts the service if needed; a false return or a
                // SecurityException leaves bound false.
                bindingContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            } catch (e: SecurityException) {
                Log.w(options.tag, "Cannot bind $intent.", e)
                false
            }
            bound
        }
        if (!ok) {
            // Drops the connection's registration before retrying; the next bind registers it
            // again.
            bindingContext.unbindService(serviceConnection)
            scheduleRebind()
        }
    }

    /**
     * Pending rebinds are removed first; when nothing is bound only shouldBeBound changes.
     */
    fun unbind() {
        synchronized(lock) {
            shouldBeBound = false
            handler.removeCallbacks(rebind)
            if (!bound) return
            bound = false
            service = null
        }
        connectedCondition.close()
        bindingContext.unbindService(serviceConnection)
    }

    /**
     * True only between onServiceConnected and the next disconnect or unbind.
     */
    fun isConnected(): Boolean = synchronized(lock) { service != null }

    /** The connected service; throws IllegalStateException while not connected. */
    fun getService(): T = synchronized(lock) { service } ?: throw IllegalStateException("Not connected.")

    /** An intent that starts the service. */
    fun serviceIntent(): Intent = Intent(intent)
}
