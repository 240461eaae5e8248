@file:JvmName("Enforcing")

package sos.policy

import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import timber.log.Timber
import timber.log.Tree

internal val log: Tree = Timber.tagged("PolicyEnforcer")

/**
 * Enforces a single rule: whenever the supplied state does not satisfy the rule,
 * [apply] is invoked with the rule.
 */
fun <T, R> enforceSafe(
    rule: R,
    flowSupplier: () -> Flow<T>,
    isSatisfied: (R, T) -> Boolean,
    apply: suspend (R) -> Unit,
    violationProvider: (R) -> Violation<R>
): Flow<Violation<R>> = enforceSafeOps(
    rule = rule,
    flowSupplier = flowSupplier,
    toOps = { nextRule, currentSettings ->
        if (isSatisfied(nextRule, currentSettings)) {
            emptyList()
        } else {
            // The list always holds exactly this rule, so the mapper can read it[0].
            listOf(nextRule)
        }
    },
    mapper = { apply(it[0]) },
    violationProvider = violationProvider
)

/**
 * Maps each state to the operations needed to satisfy the rule and runs them.
 * Leading successful enforcements are skipped; a failed enforcement or an error
 * in the pipeline emits a violation.
 */
fun <T, R, O> enforceSafeOps(
    rule: R,
    flowSupplier: () -> Flow<T>,
    toOps: (R, T) -> List<O>,
    mapper: suspend (List<O>) -> Unit,
    violationProvider: (R) -> Violation<R>
): Flow<Violation<R>> = flow { emitAll(flowSupplier()) }
    .map {
        val ops = toOps(rule, it)
        // An empty list means the rule holds, so the mapper is never called.
        if (ops.isEmpty()) {
            CheckResult.Satisfied
        } else {
            try {
                mapper(ops)
                CheckResult.Enforced
            } catch (error: CancellationException) {
                // Rethrown so coroutine cancellation stops the flow instead of being caught below
                // and reported as a violation.
                throw error
            } catch (error: Throwable) {
                CheckResult.FailedToEnforce(error)
            }
        }
    }
    .onEach { it.report(rule = rule) }
    .dropWhile { it is CheckResult.Enforced }
    .transform { result ->
        when (result) {
            // Only failures produce violations; enforced or satisfied states emit nothing.
            CheckResult.Enforced -> {}
            is CheckResult.Satisfied -> {}
            is CheckResult.FailedToEnforce -> emit(violationProvider(rule))
        }
    }
    .catch { error ->
        // 6 is the error priority
        if (log.isLoggable(Log.ERROR, null)) {
            log.rawLog(Log.ERROR, null, error, "Fatal error while processing policy rule.")
        }
        // This only catches errors from upstream operators, such as the supplied flow, toOps or
        // report. After emitting one violation the flow completes, so enforcement stops.
        emit(violationProvider(rule))
    }
