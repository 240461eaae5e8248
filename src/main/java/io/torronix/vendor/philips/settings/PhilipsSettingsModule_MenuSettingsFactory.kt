/*
 * Builds the menu settings as a CompositeSettings whose reader and writer share one namespace. The
 * namespace is picked by checking availability against the context on every call, with
 * Namespaces.default as the fallback when neither vendor namespace is available.
 */
package io.torronix.vendor.philips.settings

import android.content.Context

import dagger.internal.Provider

import sos.extra.settings.CompositeSettings
import sos.extra.settings.android.AndroidSettingsReader
import sos.extra.settings.android.AndroidSettingsWriter
import sos.extra.settings.android.Namespace
import sos.extra.settings.android.Namespaces

abstract class PhilipsSettingsModule_MenuSettingsFactory : Provider<CompositeSettings> {
  companion object {
    @JvmStatic
    fun menuSettings(context: Context, readers: AndroidSettingsReader.Factory,
        writers: AndroidSettingsWriter.Factory): CompositeSettings {
      // Prefer the menu namespace, then the signage namespace, then the default one
      val namespace: Namespace =
          TpvNamespace.menu.takeIf { it.isAvailable(context, emptyList()) }
              ?: TpvNamespace.signage.takeIf { it.isAvailable(context, emptyList()) }
              ?: Namespaces.default
      // Reader and writer come from the same namespace, so values written here are read back from
      // that same namespace.
      return CompositeSettings(readers.create(namespace), writers.create(namespace))
    }
  }
}
