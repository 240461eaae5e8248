/*
 * Reports the current time with the preferred NTP server when notify starts and after each Android
 * time change. notify launches a coroutine that merges an immediate trigger with the observer's
 * change flow. Each debounced event reads the system clock in the default zone and passes it to
 * reportTime, which builds and performs a NotifyCurrentTime action.
 */
package sos.cc.notifier.time

import java.time.ZoneId
import java.time.ZonedDateTime
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.toJavaInstant
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import sos.cc.action.device.time.NotifyCurrentTime
import sos.cc.notifier.Notifier
import sos.control.time.android.AndroidTimeObserver
import sos.control.time.ntp.PreferredNtpManager
import sos.extra.kotlinx.coroutines.merge
import timber.log.Timber

class TimeNotifier(
        private val timeObserver: AndroidTimeObserver,
        private val ntpManager: PreferredNtpManager,
        private val notifyFactory: NotifyCurrentTime.Factory
) : Notifier {

  @OptIn(ExperimentalTime::class)
  override fun notify(scope: CoroutineScope, intervalHint: Flow<*>) = scope.launch(exceptionHandler) {
    // The leading emit(Unit) gives a first report at start; debounce(1000) holds each event until
    // one quiet second passes, so a change within that second replaces it.
    merge(
            { emit(Unit) },
            timeObserver.changeFlow()
    )
            .debounce(1000)
            .collect { reportTime(Clock.System.now().toJavaInstant().atZone(ZoneId.systemDefault())) }
  }

  private suspend fun reportTime(time: ZonedDateTime) {
    // The server is fetched again for every report, so a changed preferred server appears in the
    // next report.
    val server = ntpManager.getNtpServer()
    log.v { "Will report time: $time" }
    notifyFactory(time, server).perform()
  }

  companion object {
    private val log = Timber.tagged("TimeNotifier")
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable -> log.e(throwable) { "Fatal error in notifier." } }
  }

}
