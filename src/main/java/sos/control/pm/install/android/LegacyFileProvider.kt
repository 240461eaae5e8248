/*
 * A MappingFileProvider subclass whose attachInfo only calls the superclass, so all mapping
 * behaviour is inherited.
 */
package sos.control.pm.install.android

import android.content.Context
import android.content.pm.ProviderInfo
import sos.extra.fileprovider.mapping.MappingFileProvider

internal class LegacyFileProvider : MappingFileProvider() {
   override fun attachInfo(context: Context, info: ProviderInfo) {
      super.attachInfo(context, info)
   }

   companion object
}
