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

/** Same as [onStartDelayed]: [block] emits after the upstream had a chance to start. */
fun <T> Flow<T>.mergeWithDelayedStart(
    block: suspend FlowCollector<T>.() -> Unit
) = onStartDelayed(block)

/** [flow] merged with the emissions of [block], which starts after [flow] had a chance to. */
fun <T> mergeWithDelayedStart(
    block: suspend FlowCollector<T>.() -> Unit,
    flow: Flow<T>,
) = flow.onStartDelayed(block)

/** [flow] merged with the emissions of [block]; both start at once. */
fun <T> merge(
    block: suspend FlowCollector<T>.() -> Unit,
    flow: Flow<T>,
): Flow<T> = merge(flow(block), flow)

/** Another name callers use for [mergeWithDelayedStart]. */
fun <T> mergeWithStart(
    block: suspend FlowCollector<T>.() -> Unit,
    flow: Flow<T>,
) = mergeWithDelayedStart(block, flow)
