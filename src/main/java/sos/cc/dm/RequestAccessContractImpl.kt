/*
 * Launches the platform's whitelist request screen for this app's package and turns the screen's
 * result code into a RequestAccessResult.
 */
package sos.cc.dm

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import io.torronix.dm.platform.PlatformClient2
import io.torronix.dm.platform.RequestAccessResult

internal class RequestAccessContractImpl(
    private val whitelist: PlatformClient2.WhitelistClient2
) : ActivityResultContract<Unit, RequestAccessResult>() {

    override fun createIntent(context: Context, input: Unit): Intent {
        // The whitelist client's package name becomes the intent's package URI, and setPackage
        // limits resolution to the platform app.
        val uri = Uri.fromParts("package", whitelist.packageName, null)
        return Intent("io.torronix.dm.intent.action.REQUEST_WHITELIST", uri).setPackage("io.torronix.dm.platform")
    }

    /**
     * Returning null means there is no shortcut, so the screen is always launched.
     */
    override fun getSynchronousResult(
        context: Context,
        input: Unit
    ): SynchronousResult<RequestAccessResult>? = null

    override fun parseResult(resultCode: Int, intent: Intent?): RequestAccessResult {
        // Matches the result code against each entry's code and ignores the returned intent. A
        // code that no entry carries, such as a plain cancel with no matching entry, throws.
        return RequestAccessResult.values().firstOrNull { it.code == resultCode }
            ?: throw IllegalArgumentException("Unrecognized result code: $resultCode")
    }

}
