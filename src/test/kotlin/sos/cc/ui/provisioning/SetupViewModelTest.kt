/*
 * Checks SetupViewModel.refreshSteps against four steps: one that throws, one already done, one
 * that needs the user once, and one already done. The first call stops at the interactive step and
 * reports false. The second call resumes there instead of at the start, and reports true once
 * every remaining step answers false.
 */
package sos.cc.ui.provisioning

import androidx.activity.result.contract.ActivityResultContract
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.agenda.interactive.FalseActivityResultContract
import sos.agenda.interactive.InteractiveAgenda

/** The setup asks its steps in order, skips a failing one and resumes at the step that needed the user. */
@RunWith(RobolectricTestRunner::class)
class SetupViewModelTest {

    /**
     * Each step records itself before failing or answering, so a failing step still shows in the
     * asked order.
     */
    private class Step(val answers: MutableList<Boolean>, val asked: MutableList<Step>, val fails: Boolean = false) : InteractiveAgenda {
        override fun describe(activity: InteractiveSetupActivity) = ""
        override fun resultContract(): ActivityResultContract<*, *> = FalseActivityResultContract
        override suspend fun shouldPerformInteractively(): Boolean {
            asked += this
            if (fails) error("broken step")
            return answers.removeAt(0)
        }
    }

    @Test
    fun stepsRunInOrderAndResumeAtTheInteractiveOne() = runBlocking {
        val asked = mutableListOf<Step>()
        val broken = Step(mutableListOf(), asked, fails = true)
        val silent = Step(mutableListOf(false), asked)
        val interactive = Step(mutableListOf(true, false), asked)
        val last = Step(mutableListOf(false), asked)
        val model = SetupViewModel(listOf(broken, silent, interactive, last).map { step -> javax.inject.Provider<InteractiveAgenda> { step } })

        assertFalse(model.refreshSteps())
        // last is never asked, because the walk stops at the first step that needs the user.
        assertEquals(listOf(broken, silent, interactive), asked)
        // The broken and silent steps both count as finished.
        assertEquals(2, model.finishedSteps)

        assertTrue(model.refreshSteps())
        // broken and silent are not asked again, since the walk resumes at interactive.
        assertEquals(listOf(broken, silent, interactive, interactive, last), asked)
    }
}
