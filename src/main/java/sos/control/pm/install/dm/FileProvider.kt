/*
 * Caches this provider's authority in a shared companion field, which is set when the system
 * attaches the provider or otherwise resolved on first lookup from the given context.
 */
package sos.control.pm.install.dm

import android.content.Context
import android.content.pm.ProviderInfo

import sos.extra.fileprovider.mapping.MappingFileProvider

class FileProvider : MappingFileProvider() {

    override fun attachInfo(context: Context, info: ProviderInfo) {
        super.attachInfo(context, info)
        // Storing the attached authority lets later lookups skip resolution.
        authority = info.authority
    }

    companion object {

        @Volatile
        private var authority: String? = null

        fun getAuthority(context: Context): String {
            // Resolves only while nothing is cached, so concurrent first callers may each resolve.
            if (authority == null) {
                authority = MappingFileProvider.resolveAuthority(
                    context,
                    FileProvider::class
                )
            }
            return authority!!
        }
    }
}
