package sos.extra.requirements

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformWhile
import timber.log.Timber

internal class AnyOfImpl(
    private val requirements: List<Requirement>
) : Requirement {

    private val logger = Timber.tagged("AnyOfRequirement")

    override suspend fun isSatisfied() = requirements.any { it.isSatisfied() }

    override fun satisfactionFlow() = flow {
        // Collectors see UNKNOWN until a result is known.
        emit(Satisfaction.UNKNOWN)
        val upstream = requirements
            .map { requirement ->
                requirement
                    .satisfactionFlow()
                    // If failed or satisfied just keep it until you find first satisfied or all of the requirements
                    // emit their FAILED states and merge will die
                    .transformWhile {
                        emit(it)
                        it != Satisfaction.FAILED
                    }
                    .catch {
                        logger.e(it) { "$requirement has thrown unexpectedly." }
                        // A throwing requirement counts as FAILED and completes, so it cannot
                        // break the others.
                        emit(Satisfaction.FAILED)
                    }
            }
        // Merge ends only when every flow has ended; firstOrNull cancels the rest on the first
        // SATISFIED, and an empty list yields FAILED.
        val satisfaction = upstream.merge()
            // We should take the satisfied first.
            .firstOrNull { it == Satisfaction.SATISFIED }
            ?: Satisfaction.FAILED

        emit(satisfaction)
    }.onEach { logger.d { "Satisfaction: $it" } }

    override fun toString() = "AnyOf($requirements)"
}
