package sos.cc.demo

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import sos.cc.ComponentBackgroundThread
import sos.cc.os.setComponentsEnabled
import sos.extra.binder.ktx.persistentBoundServiceFlow
import sos.extra.lazy.suspend.SuspendingLazy
import sos.identity.IdentityManager
import sos.identity.aidl.IIdentityManager
import sos.identity.aidl.RemoteIdentityManager

/**
 * Implementation of the [IdentityManager] interface that is backed by [RemoteIdentityManager].
 * Tries to lazily initialize the content of interface methods and cache the results.
 */
class LazyRemoteIdentityManager(
    private val context: Context,
) : IdentityManager {

    private val bindIntent = Intent("io.torronix.intent.action.BIND_IDENTITY_SERVICE")
        .setPackage(context.packageName)

    /**
     * Binding starts only when the first subscriber collects, because sharing is lazy. Null
     * binders are dropped, and the latest one is replayed to later subscribers.
     */
    private val sharedState = context.persistentBoundServiceFlow(
        tag = "LazyIdentityManager",
        intent = bindIntent,
        threadLooper = ComponentBackgroundThread.looper,
        transform = IIdentityManager.Stub::asInterface
    ).onStart {
        // Resolve the service even if its component is currently disabled.
        val resolveInfo = context.packageManager
            .resolveService(bindIntent, PackageManager.MATCH_DISABLED_COMPONENTS)
            ?: return@onStart
        val serviceInfo = resolveInfo.serviceInfo
        // onStart runs before upstream collection, so the component is enabled before the bind
        // attempt. If nothing resolves, binding proceeds without that step.
        context.packageManager.setComponentsEnabled(
            listOf(ComponentName(serviceInfo.packageName, serviceInfo.name)),
            0
        )
    }.filterNotNull().shareIn(
        scope = GlobalScope,
        // Do not stop listening lifecycle of the service unless coroutine job is canceled.
        started = SharingStarted.Lazily,
        // Replay the latest [IIdentityManager] binder to new subscribers.
        replay = 1,
    )

    /**
     * Created on first use, so no binding happens until an identity method is awaited.
     */
    private val remoteManager by lazy { RemoteIdentityManager(GlobalScope, sharedState) }

    /**
     * Results are cached per instance, so repeated awaits do not repeat the remote call.
     */
    private val deviceUidLazy = SuspendingLazy {
        remoteManager.getDeviceUid()
    }
    private val applicationTypeLazy = SuspendingLazy {
        remoteManager.getApplicationType()
    }
    private val autoVerificationLazy = SuspendingLazy {
        remoteManager.getAutoVerification()
    }

    override suspend fun awaitDeviceUid() = deviceUidLazy.await()

    override suspend fun getApplicationType() = applicationTypeLazy.await()

    override suspend fun getAutoVerification() = autoVerificationLazy.await()
}
