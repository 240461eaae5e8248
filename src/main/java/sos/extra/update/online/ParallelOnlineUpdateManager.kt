package sos.extra.update.online

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformWhile
import okhttp3.HttpUrl

/**
 * Обеспечивает возможность [checkForUpdates] одновременно нескольким наблюдателям с отслеживанием цикла обновления.
 * Пока идёт обновление пакетов, [checkForUpdates] будет эмитить одно и то же состояние,
 * вне зависимости от количества активных наблюдателей.
 * Новое обновлении пакетов может произойти только после выхода из [OnlineUpdateManager.State.Checking].
 */
internal class ParallelOnlineUpdateManager(
    private val delegate: DefaultOnlineUpdateManager,
    parentScope: CoroutineScope,
) : OnlineUpdateManager, AutoCloseable {

    private val scope = parentScope.createChildScope(true)

    /** Счётчик запусков новых циклов обновления пакетов */
    private val updateCounter = MutableStateFlow(0)

    /** Состояние текущего цикла обновления вместе с его номером */
    @Suppress("EXPERIMENTAL_API_USAGE")
    private val state: SharedFlow<Pair<Int, OnlineUpdateManager.State>> = updateCounter
        // Skips the initial 0 only: a first check may raise the counter before this collects it.
        .filter { it > 0 }
        .flatMapLatest { updateId -> delegate.observeStates().map { updateId to it } }
        .onStart { emit(0 to OnlineUpdateManager.State.Unavailable(PackageVersion("", "0.0.0"))) }
        .shareIn(scope, SharingStarted.Eagerly, 1)

    /** Starts a cycle unless one is running; [observeStates] follows it. */
    override suspend fun checkForUpdates() {
        observeStates().first()
    }

    override fun close() {
        // This also cancels every wrapper's child scope.
        scope.cancel()
    }

    override fun observeStates(): Flow<OnlineUpdateManager.State> {
        return flow {
            var currentUpdateId = 0
            // The first value is the replayed last state. Unless a cycle is in progress, it starts
            // a new one and keeps the old counter value, so states tagged with that id are
            // skipped. Example: the counter goes from 0 to 1, the replayed "0 to Unavailable" is
            // dropped, and states tagged 1 pass.
            state.collectIndexed { index, (updateId, updateState) ->
                // Если цикл обновления не идёт, запускаем новый и пропускаем состояния предыдущего
                if (index == 0 && updateState != OnlineUpdateManager.State.Checking) {
                    currentUpdateId = updateId
                    updateCounter.compareAndSet(updateId, updateId + 1)
                    if (updateState is OnlineUpdateManager.State.Available) {
                        // The stale update from the finished cycle is cancelled because the new
                        // cycle replaces it.
                        updateState.update.cancel()
                    }
                }
                if (updateId != currentUpdateId) {
                    if (updateState is OnlineUpdateManager.State.Available) {
                        // Each emission gets its own wrapper, so cancelling it cancels only that
                        // wrapper's scope and the delegate.
                        emit(OnlineUpdateManager.State.Available(PackageUpdateImpl(updateState.update)))
                    } else {
                        emit(updateState)
                    }
                }
            }
        }.transformWhile {
            emit(it)
            // Collection ends after the first non-Checking state, which is still emitted.
            it == OnlineUpdateManager.State.Checking
        }
    }

    override suspend fun installUpdates() = delegate.installUpdates()

    inner class PackageUpdateImpl(
        private val delegate: PackageUpdate,
    ) : PackageUpdate {

        private val scope = this@ParallelOnlineUpdateManager.scope.createChildScope(false)

        private val state by lazy {
            // Lazy, so sharing starts only when state is first read.
            delegate.observeState().shareIn(scope, SharingStarted.Eagerly, 1)
        }

        override fun observeState(): Flow<PackageUpdate.State> = state

        override val version: PackageVersion
            get() = delegate.version

        override val url: HttpUrl
            get() = delegate.url

        override fun cancel() {
            scope.cancel()
            delegate.cancel()
        }
    }

}
