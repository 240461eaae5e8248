/*
 * Implements several callback interfaces in one class holding a kind and a target. Most methods
 * cast target to the type they need, and some also switch on kind, so each instance must be built
 * with the target type its caller's method expects. Branches query and process persisted transport
 * data, build a heartbeat controller, hand a native Crashlytics component to its proxy, release a
 * latch, read a zip entry and combine alignment rules. Session-event encoding uses neither field.
 */
package transport.persistence

import android.content.Context
import android.util.Log

import androidx.activity.result.ActivityResultCallback

import com.android.tools.build.apkzlib.utils.IOExceptionWrapper
import com.android.tools.build.apkzlib.zip.AlignmentRule
import com.android.tools.build.apkzlib.zip.StoredEntry
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.common.base.Supplier
import com.google.firebase.FirebaseApp
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController
import com.google.firebase.heartbeatinfo.HeartBeatConsumer
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.platforminfo.UserAgentPublisher
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents

import java.io.IOException
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

/**
 * Shared implementation of several callback interfaces; [kind] selects which behaviour applies
 * to [target].
 */
class StoreTaskDispatcher(val kind: Int, val target: Any?) :
    AlignmentRule, Supplier<Any?>, SynchronizationGuard.CriticalSection<Any?>, ComponentFactory<Any?>,
    Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>,
    Transformer<SessionEvent, ByteArray?>, ActivityResultCallback<Boolean> {

    /**
     * The event is encoded with SESSION_EVENT_ENCODER and logged at debug level, then returned as
     * UTF-8 bytes.
     */
    override fun a(event: SessionEvent?): ByteArray? {
        val s: String = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
        Log.d("EventGDTLogger", "Session Event: " + s)
        return s.toByteArray(Charsets.UTF_8)
    }

    @Suppress("UNCHECKED_CAST")
    override fun b(): Any? {
        // Kinds 2 and 3 read target as an SQLiteEventStore, 4 as an Uploader and any other kind as
        // a WorkInitializer; a mismatched target throws ClassCastException.
        when (kind) {
            2 -> {
                val store = target as SQLiteEventStore
                val builder = ClientMetrics.Builder()
                val map = HashMap<Any?, Any?>()
                val database = store.d()
                // The transaction is marked successful only after SQLiteEventStore.A returns, and
                // the finally block ends it either way, so an exception in the query or mapping
                // leaves it unmarked but still closed.
                database.beginTransaction()
                val metrics = try {
                    val result = SQLiteEventStore.A(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        com.google.android.datatransport.runtime.scheduling.persistence.b(store, map, builder, 0)
                    ) as ClientMetrics
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                return metrics
            }
            3 -> return (target as SQLiteEventStore).a()
            4 -> {
                // The Uploader's i field must hold an SQLiteEventStore; m runs with a helper built
                // from that store, and nothing is returned.
                val store = (target as Uploader).i as SQLiteEventStore
                store.m(com.google.android.datatransport.runtime.scheduling.persistence.f(0, store))
                return null
            }
            else -> {
                val initializer = target as WorkInitializer
                // The cast checks only that the result is Iterable; an element that is not a
                // TransportContext throws ClassCastException when the loop uses it.
                val contexts = (initializer.b as SQLiteEventStore)
                    .m(com.google.android.datatransport.runtime.scheduling.persistence.a_2(0)) as Iterable<TransportContext>
                for (context in contexts) {
                    // Each context found goes to the initializer's c with 1; an empty result makes
                    // no calls.
                    initializer.c.a(context, 1)
                }
                return null
            }
        }
    }

    /**
     * The permission result is ignored; target must be a no-argument function, which runs on every
     * callback.
     */
    override fun c(result: Boolean?) {
        (target as Function0<*>).invoke()
    }

    @Suppress("UNCHECKED_CAST")
    override fun d(container: ComponentContainer): Any? = when (kind) {
        // Kind 8 returns target itself, while the other branch uses target as the qualifier for
        // the executor lookup, so the two need different target types.
        8 -> target
        else -> DefaultHeartBeatController(
            container.a(Context::class.java) as Context,
            (container.a(FirebaseApp::class.java) as FirebaseApp).c(),
            container.c(HeartBeatConsumer::class.java),
            container.e(UserAgentPublisher::class.java),
            container.b(target as Qualified<Executor>) as Executor
        )
    }

    /**
     * Availability is logged before the provider is read; a provider value that is not a
     * CrashlyticsNativeComponent throws before anything is stored in the proxy's b.
     */
    override fun e(provider: Provider<Any?>) {
        val proxy = target as CrashlyticsNativeComponentDeferredProxy
        Logger.a.b("Crashlytics native component now available.", null)
        val component = provider.get() as CrashlyticsNativeComponent
        proxy.b.set(component)
    }

    /**
     * Each call counts the latch in target down once; a thread waiting on it proceeds when the
     * count reaches zero.
     */
    override fun f(task: Task<Any?>): Any? {
        (target as CountDownLatch).countDown()
        return null
    }

    override fun get(): Any? {
        val entry = target as StoredEntry
        // The IOException is rewrapped in IOExceptionWrapper with a message, because Supplier.get
        // declares no checked exception.
        try {
            return entry.f()
        } catch (e: IOException) {
            throw IOExceptionWrapper(IOException("Failed to read data descriptor record.", e))
        }
    }

    // First rule that asks for an alignment other than 1 wins.
    @Suppress("UNCHECKED_CAST")
    override fun j(path: String): Int {
        // target must be an array of AlignmentRule. With rules giving 1, 4096 and 4 for "libx.so"
        // the result is 4096, and an empty array gives 1; a ComponentDispatcher of kind 1 placed
        // first gives 4 for every path.
        val rules = target as Array<AlignmentRule>
        for (rule in rules) {
            val alignment = rule.j(path)
            if (alignment != 1) {
                return alignment
            }
        }
        return 1
    }
}
