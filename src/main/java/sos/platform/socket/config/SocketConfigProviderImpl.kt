/*
 * Fetches the socket configuration over HTTP and also publishes the server's clock. provide checks
 * connectivity, takes the first config URL of the current environment and runs fetchConfig on a
 * one-thread IO dispatcher. fetchConfig builds the request URL and executes the call, blocking. It
 * then logs the exchange and turns the response's Date header into a TimeMarkClock emitted on
 * configFlow. Last, it decodes the body into a SocketConfig. observeConfiguration and clock both
 * read that replayed flow, so a caller waits until some fetch has returned a parseable Date
 * header.
 */
package sos.platform.socket.config

import android.util.Log
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.internal.http.toHttpDateOrNull
import kotlinx.serialization.KSerializer
import sos.control.power.backuprestart.HttpException
import sos.environment.EnvironmentReader
import sos.environment.TelemetryIntervals
import sos.extra.clock.TimeMarkClock
import sos.net.NetworkChecker
import sos.net.NetworkNotAvailableException
import sos.platform.socket.config.json.buildJson
import timber.log.Timber
import timber.log.Tree

@Inject
public class SocketConfigProviderImpl(
    private val environmentReader: EnvironmentReader,
    private val callFactory: Call.Factory,
    private val urlFactory: SocketConfigUrlFactory,
    private val networkChecker: NetworkChecker,
    telemetryIntervalsSerializer: KSerializer<TelemetryIntervals>,
) : SocketConfigProvider {

    /**
     * Limiting IO to one parallel task makes concurrent provide calls run their fetches one after
     * another, never overlapping, while still staying off the main thread.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1)
    /**
     * Built once from the injected serializer and reused for every body decode.
     */
    private val json: Json = buildJson(telemetryIntervalsSerializer)

    /**
     * Keeps the latest server clock, so tryEmit always succeeds and a later observer still gets
     * it; until the first config response there is none.
     */
    private val configFlow = MutableSharedFlow<TimeMarkClock>(replay = 1)

    /** The server clock taken from the latest config response's Date header. */
    val clock: Flow<TimeMarkClock>
        get() = configFlow

    override suspend fun provide(sdkVersion: String): SocketConfig {
        return withContext(dispatcher) {
            if (!networkChecker.isNetworkConnected) {
                throw NetworkNotAvailableException()
            }

            // Both lookups use first(): this suspends until the environment flow emits, and an
            // empty configUrls list makes first() throw NoSuchElementException before any request
            // is made.
            val url = environmentReader.observeEnvironment().first().configUrls.first()
            fetchConfig(url, sdkVersion)
        }
    }

    // Suspends until a server clock has been taken from a config response's Date header.
    override suspend fun observeConfiguration(): TimeMarkClock {
        return configFlow.first()
    }

    /**
     * This is public and does not switch to the dispatcher, so a direct call blocks the caller's
     * thread on execute() and is not serialized with provide.
     */
    fun fetchConfig(baseUrl: HttpUrl, sdkVersion: String): SocketConfig {
        val configUrl = urlFactory.buildUrl(baseUrl, sdkVersion)
        val req = Request.Builder()
            .get()
            .url(configUrl)
            .build()

        if (logger.isLoggable(Log.VERBOSE, null)) {
            logger.rawLog(Log.VERBOSE, null, null, "--> $req")
        }

        val resp = callFactory.newCall(req).execute()

        // These response fields are read once, for the log lines and for the status code and
        // message carried by any HttpException thrown below.
        val respMessage = resp.message
        val respCode = resp.code
        val respHeaders = resp.headers
        // OkHttp leaves networkResponse null when the response was served entirely from cache, so
        // the network line and network date are logged only when it exists.
        val respNetwork = resp.networkResponse
        if (logger.isLoggable(Log.VERBOSE, null)) {
            logger.rawLog(Log.VERBOSE, null, null, "<-- $resp")
        }
        if (respNetwork != null && logger.isLoggable(Log.VERBOSE, null)) {
            logger.rawLog(Log.VERBOSE, null, null, " \\- $respNetwork")
        }
        if (logger.isLoggable(Log.VERBOSE, null)) {
            logger.rawLog(
                2,
                null,
                null,
                "Socket config date ${respHeaders["Date"]?.toHttpDateOrNull()}, network date ${respNetwork?.headers?.get("Date")?.toHttpDateOrNull()}."
            )
        }

        // The clock is published before the status check, so an error response with a valid Date
        // header still updates it. A missing or unparseable header leaves the last replayed clock
        // in place.
        try {
            val date = respHeaders["Date"]?.toHttpDateOrNull()
            if (date != null) {
                val clock = TimeMarkClock(date.time)
                configFlow.tryEmit(clock)
            }
        } catch (e: Exception) {
            if (logger.isLoggable(Log.ERROR, null)) {
                logger.rawLog(Log.ERROR, null, e, "Unrecognized date format.")
            }
        }


        // A 404 is handled like a 2xx and its body is still decoded as a SocketConfig. Any other
        // status throws HttpException with the code and message, without reading the body.
        if (resp.isSuccessful || respCode == 404) {
            val config = try {
                val bodyString = resp.body.string()
                json.decodeFromString(SocketConfig.serializer(), bodyString)
            } catch (e: Exception) {
                // A failure to read or decode the body is reported as an HttpException carrying
                // the HTTP status, with the original error attached as its cause.
                throw HttpException(respCode, respMessage)
                    .initCause(e)
            }

            // createdFromUrl records the environment's base URL, not the configUrl built from it
            // and the SDK version.
            val createdConfig = config.copy(createdFromUrl = baseUrl)

            if (logger.isLoggable(Log.VERBOSE, null)) {
                logger.rawLog(Log.VERBOSE, null, null, createdConfig.toString())
            }
            return createdConfig
        } else {
            throw HttpException(respCode, respMessage)
        }
    }

    private companion object {
        val logger: Tree = Timber.tagged("SocketConfigProvider")
    }


}
