/*
 * Builds the signage settings as a CompositeSettings whose reader and writer share one namespace.
 * The namespace is checked against the context on each call, and Namespaces.default is used when
 * the signage namespace is not available.
 */
package io.torronix.vendor.philips.settings

import android.content.Context

import dagger.internal.Provider

import sos.extra.settings.CompositeSettings
import sos.extra.settings.android.AndroidSettingsReader
import sos.extra.settings.android.AndroidSettingsWriter
import sos.extra.settings.android.Namespace
import sos.extra.settings.android.Namespaces

abstract class PhilipsSettingsModule_SignageSettingsFactory : Provider<CompositeSettings> {
  companion object {
    @JvmStatic
    fun signageSettings(context: Context,
        readers: AndroidSettingsReader.Factory, writers: AndroidSettingsWriter.Factory): CompositeSettings {
      // Prefer the signage namespace, then the default one
      val namespace: Namespace =
          TpvNamespace.signage.takeIf { it.isAvailable(context, emptyList()) }
              ?: Namespaces.default
      // Using one namespace for both keeps reads and writes in step.
      return CompositeSettings(readers.create(namespace), writers.create(namespace))
    }
  }
}
