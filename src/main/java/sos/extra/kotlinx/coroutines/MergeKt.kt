package sos.extra.kotlinx.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.yield

/**
 * [merge] plus giving the other coroutine a chance to start beforehand by
 * calling [yield].
 */
fun <T> Flow<T>.onStartDelayed(
    block: suspend FlowCollector<T>.() -> Unit
) = merge(
    this,
    flow {
        // Gives the merged upstream a chance to start collecting before block emits.
        yield()
        block(this)
    }
)
