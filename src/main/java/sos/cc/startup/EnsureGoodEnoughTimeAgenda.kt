package sos.cc.startup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import dev.zacsweers.metro.Inject
import dev.zacsweers.metro.Named
import java.time.ZoneId
import javax.inject.Provider
import kotlin.time.Clock
import kotlin.time.DurationUnit
import kotlin.time.Instant
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.agenda.unattended.UnattendedAgenda
import sos.cc.TrueTimeService
import sos.control.time.TimeManager
import sos.control.time.good.GoodEnoughTime
import timber.log.Timber

/**
 * Given a minimum time [sos.control.time.good.GoodEnoughTime.current], do what we can to ensure system
 * time is at least that time or later. This only has the power to set time forward.
 */
@Inject
class EnsureGoodEnoughTimeAgenda(
    private val goodEnoughTime: GoodEnoughTime,
    private val timeManager: TimeManager,
    private val context: Context,
    @Named(BuildTimeStamp) private val instantSource: Provider<Long>,
) : UnattendedAgenda {

    override val delayMillis: Long get() = defaultTimeout

    override suspend fun isEligible(blackboard: Bundle): Boolean = when {
        // When the time cannot be set, setting the zone alone is still worth a run.
        timeManager.canSetTime() -> true
        else -> timeManager.canSetZone()
    }

    override suspend fun perform(blackboard: Bundle): Boolean {
        // The provider is read on the IO dispatcher.
        val buildTime = withContext(Dispatchers.IO) { Instant.fromEpochMilliseconds(instantSource.get()) }

        // Build time is offered before current() is read, so the result can take it into account.
        goodEnoughTime.setAtLeast(buildTime.toEpochMilliseconds())

        val tz = ZoneId.systemDefault().id
        timeManager.setZone(tz)

        val goodEnoughTime = Instant.fromEpochMilliseconds(goodEnoughTime.get())

        Timber.d { "Ensuring time is at least $goodEnoughTime..." }

        val minimumSpread = 1.toDuration(DurationUnit.MINUTES)
        val currentTime = Clock.System.now()

        // Time is only ever moved forward. With a minimum of 12:00:00, a clock at 11:59:30 is left
        // alone, while 11:58:00 is set to 12:00:00.
        if (currentTime < goodEnoughTime - minimumSpread) { // Leave one min of wiggle room
            timeManager.setTime(time = goodEnoughTime.toEpochMilliseconds())
        }

        // Best effort to use true time instead
        ContextCompat.startForegroundService(context, Intent(context, TrueTimeService::class.java))

        // Reports success whether or not the clock was changed.
        return true
    }

}
