package sos.cc.api

import android.os.Bundle
import java.time.LocalDate
import android.net.Uri
import sos.cc.legal.eula.Eula

/**
 * Preconfirms the EULA on behalf of an API client.
 *
 * @param version the eula version to confirm. The string "latest" or null will indicate
 *        that the latest version should be confirmed.
 *
 * @param provider the provider holding the EULA manager and the authority.
 */
internal suspend fun preconfirmEula(version: String?, provider: PublicApiProvider): Bundle {
    // determine which version was requested. A numeric version is built locally for this provider's
    // authority; "latest" (or no version) asks the eula manager for its latest eula, which may be absent.
    val requestedVersion: Eula? = when {
        version != "latest" && version != null -> {
            // Any value other than "latest" must be numeric, or toInt throws
            // NumberFormatException.
            val ver = version.toInt()
            // A locally built eula is dated today and points at this provider's authority.
            val curr = LocalDate.now()
            val uri = "content://" + provider.authority
            Eula(curr, ver, Uri.parse(uri))
        }
        else -> provider.eulaManager.latestEula()
    }

    // only agree when the requested version is newer than the one already agreed to.
    if (requestedVersion?.version?.let { it > provider.eulaManager.agreedVersion() } == true) {
        provider.eulaManager.agree(requestedVersion)
    }

    // respond with the version actually agreed to.
    return Bundle().apply {
        // Reads the stored version again, so a request that was not newer returns the existing
        // one. For example, with 3 agreed and 2 requested, 3 is returned.
        putInt("version", provider.eulaManager.agreedVersion())
    }
}
