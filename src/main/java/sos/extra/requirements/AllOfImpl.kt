/*
 * Combines several requirements into one that holds only when each holds. Its flow first emits
 * UNKNOWN, then merges every child's flow, cut off after that child's first SATISFIED. It ends
 * with FAILED as soon as any child fails or throws, or with SATISFIED once all child flows end
 * with no FAILED. Every emitted value is logged at debug level.
 */
package sos.extra.requirements

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformWhile

import sos.extra.requirements.Satisfaction.FAILED
import sos.extra.requirements.Satisfaction.SATISFIED
import sos.extra.requirements.Satisfaction.UNKNOWN

import timber.log.Timber
import timber.log.Tree

internal class AllOfImpl(
    private val requirements : List<Requirement>
) : Requirement {

    private val logger: Tree = Timber.tagged("AllOfRequirement")

    /**
     * all stops at the first unsatisfied requirement, so later ones are not checked.
     */
    override suspend fun isSatisfied() = requirements.all { it.isSatisfied() }

    override fun satisfactionFlow() = flow {
        emit(UNKNOWN)
        val isSatisfied = requirements
            .map { requirement ->
                requirement.satisfactionFlow()
                    // emit values up to and including the first SATISFIED
                    .transformWhile {
                        emit(it)
                        it != SATISFIED
                    }
                    .catch {
                        if (logger.isLoggable(6 /* ERROR */, null)) {
                            logger.rawLog(6 /* ERROR */, null, it, "$requirement has thrown unexpectedly.")
                        }
                        // The throwing child counts as FAILED, which ends the combined flow.
                        emit(FAILED)
                    }
            }
            .merge()
            .firstOrNull {
                it == FAILED
            }
            .let {
                // Null means the merged flow ended without a FAILED, for example when each child
                // reached SATISFIED.
                it ?: SATISFIED
            }
        emit(isSatisfied)
    }.onEach {
        if (logger.isLoggable(3 /* DEBUG */, null)) {
            logger.rawLog(3 /* DEBUG */, null, null, "$this: $it")
        }
    }

    override fun toString() = "AllOf($requirements)"

}
