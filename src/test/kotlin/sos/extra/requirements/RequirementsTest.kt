/*
 * Checks how allOf and anyOf combine the satisfaction flows of their members when one member
 * throws.
 */
package sos.extra.requirements

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequirementsTest {

    /**
     * Gives one fixed satisfaction both as a yes/no answer and as a single flow value.
     */
    private class Fixed(private val satisfaction: Satisfaction) : Requirement {
        override suspend fun isSatisfied() = satisfaction == Satisfaction.SATISFIED
        override fun satisfactionFlow(): Flow<Satisfaction> = flowOf(satisfaction)
    }

    /**
     * Fails from both entry points, as a thrown error and as a flow that errors.
     */
    private object Throwing : Requirement {
        override suspend fun isSatisfied() = error("broken")
        override fun satisfactionFlow(): Flow<Satisfaction> = flow { error("broken") }
    }

    @Test
    fun allOfFailsWhenOneRequirementThrows() = runBlocking {
        // The throwing member makes the combination FAILED instead of ending the flow with an
        // exception.
        val all = allOf(Fixed(Satisfaction.SATISFIED), Throwing)
        assertEquals(Satisfaction.FAILED, all.satisfactionFlow().last())
    }

    @Test
    fun anyOfIsSatisfiedByOneOfThem() = runBlocking {
        // One satisfied member is enough, even with a failed and a throwing member ahead of it.
        val any = anyOf(Fixed(Satisfaction.FAILED), Throwing, Fixed(Satisfaction.SATISFIED))
        assertEquals(Satisfaction.SATISFIED, any.satisfactionFlow().last())
    }
}
