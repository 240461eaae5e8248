/*
 * Builds an AndroidSettingsReader for a namespace the caller picks, which may be null. On each
 * create call it takes the application from the switching provider's component and gets a content
 * resolver from it.
 */
package sos.cc.app.main

import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider
import sos.cc.injection.AndroidModule_ContentResolverFactory
import sos.extra.settings.android.AndroidSettingsReader
import sos.extra.settings.android.Namespace

class AndroidSettingsReaderFactory(
  private val switchingProvider: SwitchingProvider) : AndroidSettingsReader.Factory {
  /**
   * A new content resolver is looked up for every reader created, and the namespace is passed
   * through unchanged.
   */
  public override fun create(namespace: Namespace?): AndroidSettingsReader = run {
    val component = switchingProvider.component
    val application = component.application
    val contentResolver = AndroidModule_ContentResolverFactory.provideContentResolver(application)
    AndroidSettingsReader(contentResolver, namespace)
  }
}
