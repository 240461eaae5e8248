/*
 * Closes system dialogs by broadcasting ACTION_CLOSE_SYSTEM_DIALOGS from the app's own context.
 * This is offered only when the app targets below Android S and one of its own accessibility
 * services is enabled.
 */
package sos.extra.closesystemdialogs.android

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.accessibility.AccessibilityManager
import sos.extra.closesystemdialogs.CloseSystemDialogs

internal class A11yCloseSystemDialogs(

    private val context: Context,
    private val a11y: AccessibilityManager

) : CloseSystemDialogs {

    override suspend fun perform() = context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))

    /**
     * Gathers enabled services of every feedback type and checks whether any of them belongs to
     * this app's package.
     */
    override suspend fun canPerform() = context.applicationInfo.targetSdkVersion < Build.VERSION_CODES.S && a11y.isEnabled &&
        a11y.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK).asSequence().mapNotNull { info ->
            info.resolveInfo.serviceInfo.packageName
        }.contains(context.packageName)
}
