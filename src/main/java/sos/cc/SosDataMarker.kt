/*
 * Reports whether the app holds data, counting either a stored socket auth hash or a marker file
 * in filesDir, and lets callers set that marker. The init block first builds a flow that reports
 * whether the user is unlocked. Only after it reports unlocked does hasDataFlow combine token
 * presence with the marker file's flow. markHasData goes to the same file marker whose flow is
 * combined here.
 */
package sos.cc

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.os.UserManagerCompat
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import sos.agenda.guard.DataMarker
import sos.agenda.guard.FileMarker
import sos.extra.broadcastreceiver.ktx.broadcastFlow
import sos.extra.kotlinx.coroutines.merge
import sos.platform.socket.auth.SocketAuthStorage
import sos.platform.socket.auth.authHashFlow
import timber.log.Timber

@Inject
class SosDataMarker(
    private val appContext: Context,
    private val authStorage: SocketAuthStorage,
) : DataMarker {

    /**
     * The marker file in filesDir, resolved on first use rather than at construction.
     */
    private val fileMarker = FileMarker(lazy(LazyThreadSafetyMode.NONE) { java.io.File(appContext.filesDir, "marker.dat") })

    override val hasDataFlow: Flow<Boolean>

    init {
        // Unlock checks run on a single IO thread.
        val dispatcher = Dispatchers.IO.limitedParallelism(1)
        // On API 24 and later, each element is either the initial empty intent or a USER_UNLOCKED
        // broadcast. The intent itself is discarded and the unlock state is queried afresh each
        // time.
        val userUnlockedFlow: Flow<Boolean> = if (Build.VERSION.SDK_INT >= 24) {
            flow {
                emitAll(
                    merge(
                        // An empty intent triggers the first check before any broadcast arrives.
                        { emit(Intent()) },
                        appContext.broadcastFlow(
                            "android.intent.action.USER_UNLOCKED",
                            ComponentBackgroundThread.handler,
                        ).onEach { Timber.d("User unlocked!") },
                    )
                )
            }
                .map { UserManagerCompat.isUserUnlocked(appContext) }
                .distinctUntilChanged()
                .flowOn(dispatcher)
        } else {
            // Below API 24 the user is treated as unlocked from the start.
            flowOf(true)
        }

        // While the user is locked, nothing is emitted at all, not even false. Collectors wait,
        // and neither the token storage nor the marker file is read until unlock.
        hasDataFlow = userUnlockedFlow.transform { isUnlocked ->
            if (isUnlocked) {
                emitAll(
                    combine(
                        authStorage.authHashFlow.map { it != null }.distinctUntilChanged(),
                        fileMarker.hasDataFlow,
                    ) { hasToken, isMarked ->
                        // Either a stored token or a marker file counts as data
                        hasToken || isMarked
                    }.distinctUntilChanged()
                )
            }
        }
    }

    /**
     * Delegates to the same file marker whose hasDataFlow is combined above.
     */
    override suspend fun markHasData() = fileMarker.markHasData()
}
