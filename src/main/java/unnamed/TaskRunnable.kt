/*
 * Runs one of several deferred actions chosen by kind, with target as the receiver and arg as its
 * single input, so the action fits wherever a Runnable is accepted. A target or arg of the wrong
 * type for the kind throws ClassCastException when run() is called. Most branches forward to one
 * member of the receiver. The adapter branch replaces the list items. Any kind above 5 waits for a
 * process and then interrupts the given thread.
 */
package unnamed

import android.app.job.JobParameters
import android.graphics.Typeface
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.SpecialEffectsController
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.android.HandlerContext
import sos.admin.launcher.AppListAdapter

class TaskRunnable(
    val target: Any?,
    val kind: Int,
    val arg: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val receiver = target as ComponentActivity
                val paramDispatcher = arg as OnBackPressedDispatcher

                receiver.c.a(androidx.activity.b(paramDispatcher, receiver))
            }
            1 -> {
                val receiver = target as DefaultSpecialEffectsController
                val paramOperation = arg as SpecialEffectsController.Operation

                receiver.a(paramOperation)
            }
            2 -> {
                val receiver = target as AppListAdapter
                @Suppress("UNCHECKED_CAST")
                val paramValue = arg as List<Nothing>

                // Items are replaced only when the new list differs by equals, so posting the same
                // contents again does not trigger a full rebind.
                if (receiver.items != paramValue) {
                    receiver.items = paramValue
                    receiver.notifyDataSetChanged()
                }
            }
            3 -> {
                val receiver = target as CancellableContinuationImpl<Unit>
                val paramContext = arg as HandlerContext

                receiver.F(paramContext)
            }
            4 -> {
                val receiver = target as JobInfoSchedulerService
                val paramJobParameters = arg as JobParameters

                JobInfoSchedulerService.a(receiver, paramJobParameters)
            }
            5 -> {
                val receiver = target as ResourcesCompat.FontCallback
                val paramTypeface = arg as Typeface

                receiver.c(paramTypeface)
            }
            else -> {
                // Every kind above 5 lands here. The running thread blocks until the process
                // exits, then interrupts the given thread.
                val receiver = target as Process
                val paramThread = arg as Thread

                try {
                    receiver.waitFor()
                } catch (e: InterruptedException) {
                    // Interruption ends the wait; the thread is interrupted below either way.
                } finally {
                    // Placed in finally so the interrupt also happens when waitFor is itself
                    // interrupted or throws.
                    paramThread.interrupt()
                }
            }
        }
    }

}
