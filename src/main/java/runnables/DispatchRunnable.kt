/*
 * Runs one of five actions chosen by kind, each casting owner and argument to the pair of types
 * its branch expects. Kinds 0 to 3 have their own branch, and any other value goes to the
 * DefaultSpecialEffectsController branch. Casts happen only inside run(), so a mismatched pair
 * fails there with ClassCastException.
 */
package runnables

import android.app.job.JobParameters
import android.graphics.Typeface
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.SpecialEffectsController
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import app.ui.actions.ViewActionRunnable
import jobs.JobServiceHelper
import sos.admin.launcher.AppListAdapter
import sos.admin.launcher.DelegatingLauncherActivity

class DispatchRunnable(
    private val owner: Any,
    private val kind: Int,
    private val argument: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val apiCaller = owner as JobInfoSchedulerService
                val jobParameters = argument as JobParameters
                JobServiceHelper.handleJob(apiCaller, jobParameters)
            }
            1 -> {
                val activity = owner as ComponentActivity
                val dispatcher = argument as OnBackPressedDispatcher
                activity.g.a(androidx.activity.b(dispatcher, activity))
            }

            2 -> {
                val launchers = owner as DelegatingLauncherActivity
                // The home-activity query runs on whichever thread calls run(). The result is then
                // posted to the activity's main handler, so ViewActionRunnable with kind 0
                // receives the result, the adapter and the activity on that handler's thread.
                val result = launchers.delegateLaunchers.queryHomeActivities()
                launchers.mainHandler.post(
                    ViewActionRunnable(
                        result,
                        argument as AppListAdapter,
                        launchers,
                        0
                    )
                )
            }

            3 -> (owner as ResourcesCompat.FontCallback).c(argument as Typeface)
            else -> (owner as DefaultSpecialEffectsController).a(argument as SpecialEffectsController.Operation)
        }
    }
}
