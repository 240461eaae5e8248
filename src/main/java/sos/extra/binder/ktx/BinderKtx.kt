@file:JvmMultifileClass
@file:JvmName("BinderKtx")

package sos.extra.binder.ktx

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.DeadObjectException
import android.os.Handler
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.util.Log
import io.torronix.androidx.bindservice.ContextCompat
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.transformLatest
import sos.extra.broadcastreceiver.ktx.broadcastFlow
import sos.extra.kotlinx.coroutines.transformFold
import timber.log.Timber

internal const val TIMBER_TAG_KEEP_ALIVE = "KeepAlive"

/** Package changes that may add, replace or remove the service a persistent binding resolves. */
internal val packageChangedFilter = IntentFilter().apply {
    addAction(Intent.ACTION_PACKAGE_ADDED)
    addAction(Intent.ACTION_PACKAGE_CHANGED)
    addAction(Intent.ACTION_PACKAGE_REPLACED)
    addAction(Intent.ACTION_PACKAGE_REMOVED)
    addDataScheme("package")
}

/** The fold's start value: no service resolved yet. */
internal val unresolvedServiceInfo = ServiceInfo()

// Asynchronous handler on the main looper
@Suppress("DEPRECATION")
internal val mainHandler: Handler = Looper.getMainLooper().let { mainLooper ->
    if (Build.VERSION.SDK_INT >= 28) {
        // The reflective constructor below passes true as its last argument to ask for an
        // asynchronous handler. If that constructor cannot be invoked, a plain Handler is used
        // instead.
        Handler.createAsync(mainLooper)
    }
    try {
        Handler::class.java
            .getConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
            .newInstance(mainLooper, null, true)
    } catch (e: ReflectiveOperationException) {
        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
        Handler(mainLooper, null)
    }
}

/**
 * Suspends for up to 10 seconds. It returns normally once the handler thread runs the posted
 * message. A null handler means the main handler.
 */
internal suspend fun assertHandlerThreadNotBlocked(message: String?, handler: Handler?) {
    val h = handler ?: mainHandler
    val thread = h.looper.thread
    try {
        coroutineScope {
            val scopeCanceller = ScopeCanceller(this)

            // the handler thread cancels this scope once it processes the message - in case it does not...
            h.post(scopeCanceller)

            // .. after this delay, scopeCanceller has not canceled our coroutineScope !
            delay(10.seconds)

            // ...and deadlock exception is thrown in it's place
            val deadlockException = Throwable("deadlock")
            // Uses the handler thread's stack, not the caller's, so the error shows where that
            // thread is stuck.
            deadlockException.stackTrace = thread.stackTrace
            throw AssertionError("$thread must not be blocked!\n$message", deadlockException)
        }
    } catch (e: CancellationException) {
        // Only the ThreadNotBlocked cancellation means success. Any other cancellation of the
        // caller is rethrown.
        if (e != ThreadNotBlocked.INSTANCE) {
            throw e
        }
    }
}

/**
 * Bind service using provided [Context.bindService] Intent, Flag, Handler & ServiceConnection,
 * throwing an IllegalStateException if service was not bound.
 * If Handler is provided utilizes io.torronix.androidx.bindservice.ContextCompat
 *
 * @param intent The intent to bind
 * @param flags Binding flags
 * @param handler The handler service callbacks will be delivered on
 * @param connection A connection to observe service connections, unbind should be called for each
 * successful bind
 */
@Throws(IllegalStateException::class)
internal fun Context.bindOrThrow(intent: Intent, flags: Int, handler: Handler?, connection: ServiceConnection) {
    // With a handler, connection callbacks are delivered on it. Otherwise bindService delivers
    // them on the main thread.
    if (if (handler != null) ContextCompat.IMPL.bindService2(
            this, intent, flags, handler as Handler, connection
        ) else bindService(
            intent,
            connection,
            flags
        )
    )
        return
    throw IllegalStateException("Service not bound: $intent")
}

internal fun Context.boundServiceFlow(
    tag: String?,
    intent: Intent,
    flags: Int,
    handler: Handler?,
    block: (IBinder) -> Flow<Any?>,
): Flow<Any?> {
    val timber = Timber.tagged(tag.orEmpty())
    return channelFlow {
        timber.v("ChannelFlow created")
        val deferredBinder = CompletableDeferred<IBinder>()

        val connection = object : ServiceConnection {
            override fun onNullBinding(name: ComponentName?) {
                timber.e("Service $name returned null binding")
                // Cancelling the producer scope ends this flow. No rebind is attempted here.
                cancel("Service returned null binding")
            }

            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                timber.i("Service connected: $service")
                // A null binder leaves deferredBinder incomplete, so await keeps suspending.
                service?.let { deferredBinder.complete(it) }
            }

            override fun onBindingDied(name: ComponentName?) {
                timber.e("Service binding died: $name")
                cancel("Service binding died")
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                timber.e("Service disconnected: $name")
                cancel("Service disconnected")
            }
        }
        timber.v("Binding service...")

        bindOrThrow(intent, flags, handler, connection)
        timber.v("Removing service connection on job invocation...")

        // Registered after a successful bind so that bind gets exactly one unbind, whether the
        // flow completes, fails or is cancelled. Unbind errors are only logged so completion is
        // not disturbed.
        coroutineContext[Job]?.invokeOnCompletion {
            try {
                unbindService(connection)
                timber.v("Service unbound...")
            } catch (e: Throwable) { // Allow coroutine cancellation in any situation
                timber.e(e, "Service unbinding error")
            }
        }

        // Suspends until the first non-null binder arrives, so block never sees a missing binder.
        val binder = deferredBinder.await()
        timber.v("Creating flow block...")
        block(binder).collect { send(it) }
    }
}

/**
 * Keep a service alive via binding to a Service provided by [intent] without binding flags,
 * wrapping a CoroutineBlock with the service binder --
 * a block is not invoked until a service binder is obtained.
 *
 * Bindings are not retried after `Service.onServiceDisconnected` or `Service.onBindingDied`.
 *
 * @param context The Android context to be used for binding
 * @param intent The Intent used to bind the service, e.g. `Intent(context, MyService::class.java)`
 * @param block The block to be executed when service is connected and returns valid binder.
 */
internal fun keepAliveBoundServiceFlow(
    context: Context, intent: Intent, handler: Handler?, block: (IBinder) -> Flow<Any?>
): Flow<Any?> =
    context.boundServiceFlow(TIMBER_TAG_KEEP_ALIVE, intent, 0, handler, block)

internal fun flatMapLatestAlive(flow: Flow<IInterface?>, block: (IInterface) -> Flow<Any?>): Flow<Any?> {
    return flow.transformLatest { binder: IInterface? ->
        binder?.takeIf { it.asBinder().isBinderAlive }?.let {
            try {
                block(it).collect(this)
            } catch (e: DeadObjectException) {
                // the remote process died, nothing more to emit for this binder
            }
        }
    }
}

@Suppress("SameParameterValue")
internal fun Context.persistentBoundServiceFlowFiltered(
    tag: String?,
    intentProvider: () -> Intent,
    flags: Int,
    filterServiceInfo: (ServiceInfo?) -> Boolean,
    bindFlags: Int,
    handler: Handler?,
    block: (IBinder) -> Flow<Any?>
): Flow<Any?> {
    val timber = Timber.tagged(tag.orEmpty())
    // onStart resolves once up front. Every later package broadcast triggers resolving again.
    return broadcastFlow(this, packageChangedFilter, handler)
        .transform { emit(Unit) }
        .onStart { emit(Unit) }
        .transformFold(unresolvedServiceInfo) { _, _ ->
            // resolve the service again on every package change
            val intent = intentProvider()
            val serviceInfo = packageManager.resolveService(intent, flags)?.serviceInfo
            // Emitting null when nothing resolves or the filter rejects makes flatMapLatest drop
            // the current binding.
            if (serviceInfo != null && filterServiceInfo(serviceInfo)) {
                timber.v("$tag resolved to ${serviceInfo.name}")
                emit(intent)
            } else {
                timber.w("$tag not resolved")
                emit(null)
            }
            serviceInfo
        }
        .flatMapLatest { intent ->
            intent as Intent?
            if (intent == null) {
                timber.v("No service to bind")
                emptyFlow()
            } else {
                // Every new emission cancels the previous binding, which unbinds it, even when the
                // intent is unchanged.
                boundServiceFlow(tag, intent, bindFlags, handler, block)
            }
        }
        .conflate()
        .flowOn(Dispatchers.Default)
}

internal fun Context.persistentBoundServiceFlow(
    tag: String?, intent: Intent, flags: Int = 0, handler: Handler?, block: (IBinder) -> Flow<Any?>
) = persistentBoundServiceFlowFiltered(tag, { intent }, flags, { true }, 0, handler, block)

internal fun Context.persistentBoundServiceFlowProvided(
    tag: String?, intentProvider: () -> Intent, handler: Handler?, block: (IBinder) -> Flow<Any?>
) = persistentBoundServiceFlowFiltered(tag, intentProvider, PackageManager.MATCH_SYSTEM_ONLY, { true }, 0, handler, block)
