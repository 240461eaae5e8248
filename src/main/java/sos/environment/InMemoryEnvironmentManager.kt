package sos.environment

import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterNotNull

@Inject
internal class InMemoryEnvironmentManager : EnvironmentManager {

    /** Read and seeded by the main process before the first environment arrives. */
    val state = MutableStateFlow<Environment?>(value = null)
    /** The environments once the first has arrived; callers read it under both names. */
    val environmentFlow: Flow<Environment> = state.filterNotNull()
    val environment: Flow<Environment> get() = environmentFlow

    /** The environment now; the main process seeds one at its start, so this fails only before that. */
    val current: Environment get() = checkNotNull(state.value) { "No environment yet" }

    override fun observeEnvironment(): Flow<Environment> {
        return environmentFlow
    }

    override suspend fun update(
        transform: suspend (Environment) -> Environment,
    ): Environment {
        val flow = state
        // Waits for a first environment, then retries until no concurrent update intervened.
        while (true) {
            val prev = flow.filterNotNull().first()
            // Transform may run several times when updates race, so it should have no side
            // effects.
            val next = transform(prev)
            // Compares by equality, so an equal environment stored concurrently still matches.
            if (flow.compareAndSet(prev, next)) {
                return next
            }
        }
    }
}
