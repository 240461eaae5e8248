/*
 * Implements CloseSystemDialogs by broadcasting the platform close-system-dialogs intent.
 * canPerform runs on the IO dispatcher and checks the platform rules in order: releases before S,
 * the privileged broadcast permission, the app's target SDK, and finally whether an accessibility
 * service from this package is enabled.
 */
package sos.extra.closesystemdialogs.android

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.accessibility.AccessibilityManager
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.android.permission.isPermissionGranted
import sos.extra.closesystemdialogs.CloseSystemDialogs

@Inject
class AndroidCloseSystemDialogs(

    private val context: Context,
    private val accessibilityManager: AccessibilityManager,

) : CloseSystemDialogs {


    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO


    override suspend fun canPerform(): Boolean = withContext(ioDispatcher) {

        when {

            // Before Android 12, any app could send the close intent.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.S -> true

            context.isPermissionGranted("android.permission.BROADCAST_CLOSE_SYSTEM_DIALOGS") -> true

            else -> when {
                // Targeting S or later without the permission means the broadcast is blocked.
                context.applicationInfo.targetSdkVersion >=
                    Build.VERSION_CODES.S -> false

                // Apps targeting below S may still close system dialogs while one of their
                // accessibility services is enabled.
                else -> when {
                    !accessibilityManager.isEnabled -> false
                    else -> {
                        val packageName = context.packageName
                        // True if any enabled service of any feedback type belongs to this
                        // package; an empty list gives false.
                        accessibilityManager
                            .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
                            .asSequence()
                            .filter { it.resolveInfo.serviceInfo.packageName == packageName }
                            .map { it.id }
                            .any()
                    }
                }
            }
        }
    }


    override suspend fun perform(): Unit = context.sendBroadcast(Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"))


}
