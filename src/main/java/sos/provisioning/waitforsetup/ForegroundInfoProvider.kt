/*
 * A hook the app supplies that builds the notification the setup-waiting service shows in the
 * foreground.
 */
package sos.provisioning.waitforsetup

import android.content.Context

/**
 * Makes the foreground notification of [WaitForUserSetupCompleteService]. The app names its
 * implementation in the service's meta-data; it needs a public no-argument constructor.
 */
interface ForegroundInfoProvider {
    fun provideForegroundInfo(context: Context): ForegroundInfo
}
