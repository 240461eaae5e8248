/*
 * Polls a per-device server endpoint to learn whether a backup restart is requested, and reboots
 * the device when it is. startChecking turns the environment's base URL into ticks: each distinct
 * URL starts a fresh schedule, and each value sent through Scheduler restarts the timer for that
 * URL. Every tick runs performCheck, which wraps onCheck and logs network and HTTP failures so
 * polling continues.
 */
package sos.control.power.backuprestart

import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import sos.control.power.DeviceRebooter
import sos.environment.EnvironmentManager
import sos.extra.kotlinx.coroutines.interval
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart
import sos.extra.okhttp.await
import sos.identity.IdentityManager
import sos.identity.UnsupportedDeviceException
import sos.net.NetworkChecker
import sos.net.NetworkNotAvailableException
import timber.log.Timber
import timber.log.Tree

class BackupRestartImpl(
    private val environments: EnvironmentManager,
    private val identities: IdentityManager,
    private val rebooter: DeviceRebooter,
    private val client: Call.Factory,
    private val networkChecker: NetworkChecker
) : BackupRestart {

    /**
     * Holds at most one pending trigger; when the buffer is full a new value is dropped, and with
     * replay 0 a value sent while nothing collects is lost.
     */
    private val triggers = MutableSharedFlow<Int>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    /** Sends a trigger: the next check runs [Scheduler.schedule]'s delay later, then periodically. */
    val scheduler = Scheduler()

    inner class Scheduler {
        /** A negative [delayMs] waits the default 10 s. Dropped while another trigger waits. */
        fun schedule(delayMs: Int) {
            triggers.tryEmit(delayMs)
        }
    }

    /**
     * Builds base URL + power-action/BACKUP_RESTART/<uid>. The UID is read before the network
     * check, so an identity failure is raised first.
     */
    private suspend fun onCheck(url: HttpUrl) {
        val devuid = identities.getDeviceUid().value
        val checkUrl = url.newBuilder()
            .addPathSegment("power-action")
            .addPathSegment("BACKUP_RESTART")
            .addPathSegment(devuid)
            .build()

        if (!networkChecker.isNetworkConnected)
            throw NetworkNotAvailableException()

        logger.v { "Checking for backup restart..." }

        val request = Request.Builder()
            .url(checkUrl.toString())
            .get()
            .build()

        // The body is never read, so the response is closed at once; only its status code and
        // message are used afterwards.
        val response = client.newCall(request).await().also { it.close() }
        val code = response.code
        when {
            code == 404 -> {
                logger.w { "Device is not registered." }
            }
            code == 200 -> {
                logger.v { "Backup restart not requested." }
            }
            // The reboot follows only if the confirming POST to the same URL returns without
            // throwing, whatever status it gets.
            code == 299 -> {
                logger.w { "Will perform backup restart!" }
                val confirmRequest = Request.Builder()
                    .url(checkUrl.toString())
                    .post(EMPTY_BODY)
                    .build()
                client.newCall(confirmRequest).await().close()
                logger.v { "Backup restart confirmed to server." }

                logger.w { "Rebooting..." }
                rebooter.rebootDevice()
            }
            else -> {
                val message = response.message
                // Server errors only log; any other code, e.g. 403, becomes an HttpException that
                // performCheck logs as a connection error.
                if (code in 500..599) {
                    logger.e { "Failed to check backup restart: $code $message" }
                }else
                    throw HttpException(
                        code,
                        message
                    )
            }
        }
    }

    /**
     * Only unsupported-device and cancellation exceptions escape; every other failure is logged
     * here so the flow keeps polling.
     */
    internal suspend fun performCheck(url: HttpUrl) {
        try {
            onCheck(url)
        } catch (ex: UnsupportedDeviceException) {
            logger.w { "Failed to check backup restart on an unsupported device." }
            // Escaping here ends the whole flow in startChecking, whose catch swallows it, so
            // checking stops.
            throw ex
        } catch (ex: CancellationException) {
            // Rethrown so cancelling the collecting job is not reported as a failed check.
            throw ex
        } catch (ex: Throwable) {
            when (ex) {
                is NetworkNotAvailableException,
                is IOException,
                is HttpException -> {
                    logger.e { "Failed to check backup restart. Connection error.\n$ex" }
                }
                else -> {
                    logger.e(ex) { "Failed to perform backup restart. Unexpected error." }
                }
            }
        }
    }

    override fun startChecking(launcher: CoroutineScope): Job {
        // A new distinct URL, once stable for 1 s, cancels the previous URL's schedule; within one
        // URL, each trigger cancels the running interval and starts another.
        return environments.observeEnvironment()
            .map { it.baseUrl }
            .distinctUntilChanged()
            .debounce(1000L)
            .flatMapLatest { url ->
                mergeWithDelayedStart(
                    { emit(-1) }, // perform immediate check when subscribing
                    triggers
                )
                    .flatMapLatest { triggerTimeoutMs ->
                        val period = if (triggerTimeoutMs < 0)
                            // A negative trigger, such as the -1 sent on subscribe, gives 10 000
                            // ms; schedule(5000) gives 5 000 ms.
                            10_000L
                        else
                            triggerTimeoutMs.toLong()
                        // Each tick carries the current URL so onEach knows where to check.
                        interval(180_000L.milliseconds, period.milliseconds).map { url }
                    }
                    .onStart {
                        logger.d { "Started checking for backup restart on $url."  }
                    }
                    .onCompletion {
                        logger.d { "Stopped checking for backup restart." }
                    }
            }
            .onEach { url ->
                performCheck(url)
            }
            .catch {
                // Terminal errors are ignored.
            }
            .launchIn(launcher)
    }



    /**
     * The code and status message survive only in the exception text, e.g. "403 Forbidden".
     */
    class HttpException(code: Int, statusMessage: String)
        : RuntimeException("$code $statusMessage")


    companion object {
        /**
         * A zero-length body with no content type, used for the confirming POST.
         */
        private val EMPTY_BODY = "".toRequestBody(contentType = null)
        private val logger: Tree = Timber.tagged("BackupRestart")
    }

}
