/*
 * Checks whether this app's own uid and package are allowed the read_device_identifiers app op,
 * and turns that check into a flow of Satisfaction values. Both the initial emission and each
 * mode-change callback lead to the same isSatisfied call.
 */
package sos.extra.requirements.android

import android.app.AppOpsManager
import android.content.Context
import android.os.Process
import android.util.Log
import app.ops.channels.AppOpsChangeListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import sos.extra.android.hidden.app.AppOpsManagerH
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart
import sos.extra.requirements.Requirement
import sos.extra.requirements.Requirements
import sos.extra.requirements.Satisfaction

/**
 * Implements an [AppOpsManager]-based [Requirement].
 */
public class AppOp(private val context: Context, private val appOps: AppOpsManager) : Requirement {

    /**
     * Only MODE_ALLOWED counts as satisfied; any other mode yields false.
     */
    override suspend fun isSatisfied(): Boolean =
        AppOpsManagerH.checkOp(
            appOps,
            "android:read_device_identifiers", Process.myUid(), context.packageName
        ) == AppOpsManager.MODE_ALLOWED

    override fun satisfactionFlow(): Flow<Satisfaction> {
        val pkg = context.packageName
        // Emits once up front, then again on every change of the watched op.
        return mergeWithDelayedStart({
            emit(Unit)
        }, callbackFlow<Unit> {
            val listener = AppOpsChangeListener(this)
            appOps.startWatchingMode("android:read_device_identifiers", pkg, listener)
            // Unregistering here keeps the listener from staying attached to AppOpsManager after
            // the collector cancels.
            awaitClose { appOps.stopWatchingMode(listener) }
        }).map {
            // The Unit values are ignored, and each trigger re-reads the current mode.
            Requirements.toSatisfaction(isSatisfied())
        }.catch {
            // Any upstream exception, from the check or from registration, ends the flow after a
            // single FAILED.
            emit(Satisfaction.FAILED)
        }.onEach {
            Log.d("AppOp", "${this@AppOp}: $it")
        }
    }

    override fun toString(): String = "AppOp(android:read_device_identifiers)"

    /**
     * Factory specific to this [Requirement] implementation.
     */
    public interface Factory {
        public fun create(): AppOp
    }
}
