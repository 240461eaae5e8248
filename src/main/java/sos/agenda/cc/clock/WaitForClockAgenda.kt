/*
 * Suspends a setup step until the device's wall-clock time reaches a minimum acceptable time, then
 * reports success. The check runs once at start and again on each time-changed or minute-tick
 * broadcast. Each reading of the current time is compared with the latest threshold from
 * goodEnoughTime, and perform returns on the first reading that is not earlier.
 */
package sos.agenda.cc.clock

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import io.torronix.cc.R

import java.util.Date

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

import androidx.activity.result.contract.ActivityResultContract
import android.os.Bundle
import sos.agenda.cc.map
import sos.agenda.cc.BackgroundThread
import sos.agenda.cc.NoopActivityResultContract
import sos.agenda.interactive.SilentInteractiveAgenda
import sos.cc.ui.provisioning.InteractiveSetupActivity
import sos.control.time.good.GoodEnoughTime
import sos.extra.broadcastreceiver.ktx.broadcastFlow
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart

import timber.log.Timber

class WaitForClockAgenda(
    private val context: Context,
    private val goodEnoughTime: GoodEnoughTime,
) : SilentInteractiveAgenda {

    override suspend fun isEligible(args: Bundle?): Boolean {
        return true
    }

    override fun resultContract(): ActivityResultContract<*, *> =
        NoopActivityResultContract.map { false }

    override fun describe(activity: InteractiveSetupActivity): String {
        return activity.getString(R.string.agenda_message_checking_time)
    }

    override suspend fun perform(args: Bundle?): Boolean { // TODO What if TIME_SET will not broadcast, can we handle that somehow?
        val clockSet = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIME_TICK)
        }
        // Each broadcast is logged and reduced to Unit, so only the fact that it arrived drives a
        // new clock reading.
        val clockChanges = context.broadcastFlow(clockSet, BackgroundThread.handler)
            .map {
                Timber.d("Processing ${it.action}...")
            }
        // The initial emit makes the comparison run at once instead of waiting for a broadcast,
        // since a tick may be up to a minute away.
        val goodTimes = mergeWithDelayedStart({
            emit(Unit) // When agenda is first started, check current time.
        }, clockChanges)
            .map { System.currentTimeMillis() }
            .combine(goodEnoughTime.asFlow()) { actualTime, actuallyGoodEnoughTime ->
                Timber.d("Is ${Date(actualTime)} at least as good as ${Date(actuallyGoodEnoughTime)}?")
                actualTime >= actuallyGoodEnoughTime
            }
        // first suspends until a true value arrives, then stops collecting the combined flow.
        goodTimes.first { it }
        Timber.d("Clock is ready.")
        return true
    }
}
