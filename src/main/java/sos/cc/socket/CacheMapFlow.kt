/*
 * Holds the latest value per key until a collector subscribes, then gives the pending values to
 * that collector ahead of live values from sharedFlow. enqueue and the drain share this object's
 * monitor, so each pending value goes to at most one subscriber.
 */
package sos.cc.socket

import java.util.LinkedHashMap

import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onSubscription

import timber.log.Timber

/**
 * Buffers values until a collector subscribes; the queue is drained on each subscription.
 * Only the latest value per key is enqueued, all previous duplicates are removed.
 */
class CacheMapFlow<K, V> : AbstractFlow<V>() {

    private val logger = Timber.tagged("CacheMapFlow@" + Integer.toHexString(hashCode()))

    /**
     * Insertion order sets drain order: enqueue(a,1), (b,2), (a,3) drains as 2 then 3, because
     * removing a first moves it to the end.
     */
    private val queue = LinkedHashMap<K, V>()
    val sharedFlow = MutableSharedFlow<V>(extraBufferCapacity = 65536)

    @Suppress("NAME_SHADOWING")
    override suspend fun collectSafely(collector: FlowCollector<V>) = sharedFlow.onSubscription {
        // Copying and clearing under one lock means a concurrent enqueue lands either in this
        // snapshot or in the next subscriber's.
        val queue = synchronized(this@CacheMapFlow) {
            try {
                queue.values.toList()
            } finally {
                queue.clear()
            }
        }
        // Emits the snapshot into the subscribing collector before it sees any sharedFlow value.
        queue.asFlow().onEach { logger.d { "Removed from queue: $it" } }.collect(this)
    }.collect(collector)

    fun enqueue(key: K, value: V) {
        synchronized(this) {
            queue.remove(key)?.also { logger.d { "Removed from queue: $it" } }
            queue[key] = value
        }
        logger.d { "Added to queue: $value" }
    }
}
