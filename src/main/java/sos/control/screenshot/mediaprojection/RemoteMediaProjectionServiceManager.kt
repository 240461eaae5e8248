/*
 * Reports whether a media projection is running in a bound service, as a shared flow of booleans.
 * The binding flow emits the service proxy, or null on disconnect, and is shared with replay 1.
 * flatMapLatestAlive maps each proxy to a listener flow that emits true on start and false on
 * stop. That result is shared again, so the binding and the listener registration exist only while
 * someone collects observeStarted.
 */
package sos.control.screenshot.mediaprojection

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.DeadObjectException
import android.os.IBinder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn
import sos.extra.binder.ktx.flatMapLatestAlive

public class RemoteMediaProjectionServiceManager(
    scope: GlobalScope,
    serviceFlow: Flow<IMediaProjectionManager?>
) : MediaProjectionServiceManager {

    private val sharedFlow: SharedFlow<Boolean>

    init {
        // With replayExpirationMillis of 0, the cached proxy is dropped as soon as the last
        // subscriber leaves. A later subscriber then waits for a fresh binding instead of getting
        // a proxy from a connection that was already unbound.
        val sharedServiceFlow = serviceFlow.shareIn(scope, SharingStarted.WhileSubscribed(replayExpirationMillis = 0), replay = 1)
        @Suppress("UNCHECKED_CAST")
        sharedFlow = (flatMapLatestAlive(sharedServiceFlow) { startedFlowImpl(it as IMediaProjectionManager) } as Flow<Boolean>)
            .shareIn(scope, SharingStarted.WhileSubscribed(), replay = 1)
    }

    public class Factory(private val context: Context) {
        /** A manager over this process's binding to [MediaProjectionService], bound while observed. */
        public fun create(scope: GlobalScope): RemoteMediaProjectionServiceManager =
            RemoteMediaProjectionServiceManager(scope, callbackFlow { bindService() })

        /**
         * Suspends for the life of the collection. It emits the proxy on each connection and null
         * on each disconnect, and unbinds when the collector cancels.
         */
        private suspend fun ProducerScope<IMediaProjectionManager?>.bindService() {
            val intent = Intent(context, MediaProjectionService::class.java)
                .putExtra("android.intent.extra.NOTIFICATION_ID", 3)
                .putExtra("android.intent.extra.CHANNEL_ID", "service")

            val connection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName, service: IBinder) {
                    trySendBlocking(IMediaProjectionManager.Stub.asInterface(service))
                }

                override fun onBindingDied(name: ComponentName) {
                    throw AssertionError()
                }

                override fun onNullBinding(name: ComponentName) {
                    throw AssertionError()
                }

                override fun onServiceDisconnected(name: ComponentName) {
                    trySendBlocking(null)
                }
            }

            // If the system refuses the bind, check throws IllegalStateException and fails the
            // flow instead of leaving it waiting forever.
            check(context.bindService(intent, connection, Context.BIND_AUTO_CREATE))

            awaitClose {
                context.unbindService(connection)
            }
        }
    }

    override fun observeStarted(): Flow<Boolean> = sharedFlow

    /**
     * Registers one listener with the given proxy. Cancelling the flow, as happens when a newer
     * proxy arrives, runs awaitClose and unregisters it.
     */
    private fun startedFlowImpl(service: IMediaProjectionManager): Flow<Boolean> =
        callbackFlow {
            val listener = object : IMediaProjectionListener.Stub() {
                override fun getInterfaceVersion(): Int = 1

                override fun onStart() {
                    trySendBlocking(true)
                }

                override fun onStop() {
                    trySendBlocking(false)
                }
            }
            service.registerListener(listener)
            awaitClose {
                // The listener is unregistered through the proxy, which throws DeadObjectException
                // if the service process has died. Swallowing it lets the flow close normally.
                try {
                    service.unregisterListener(listener)
                } catch (e: DeadObjectException) {
                    // The remote service is already gone.
                }
            }
        }
}
