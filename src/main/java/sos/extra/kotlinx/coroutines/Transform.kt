/*
 * Two Flow extensions: one folds upstream values into a running accumulator, the other switches to
 * a fresh inner flow for each non-null value.
 */
package sos.extra.kotlinx.coroutines

import android.content.pm.ServiceInfo
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Only emit calls inside fold produce output, and the final accumulator is dropped.
 */
fun Flow<Any?>.transformFold(pm: ServiceInfo, fold: suspend FlowCollector<Any?>.(acc: Any?, Any?) -> Any?): Flow<Any?> =
  flow {
    // Accumulator starts at the given initial value and is replaced by each fold result.
    var acc: Any? = pm
    collect { value ->
      acc = fold(acc, value)
    }
  }

/**
 * A null value still cancels the previous inner flow, then emits nothing until the next non-null
 * value.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T, R> Flow<T?>.flatMapLatestNotNull(transform: suspend (T) -> Flow<R>): Flow<R> =
    flatMapLatest { if (it == null) emptyFlow() else transform(it) }
