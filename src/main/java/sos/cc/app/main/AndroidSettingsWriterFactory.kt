/*
 * Builds an AndroidSettingsWriter for a namespace, which may be null. Unlike the reader factory,
 * it passes the application itself along with the content resolver taken from it. Both come from
 * the component each time create runs.
 */
package sos.cc.app.main

import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider
import sos.cc.injection.AndroidModule_ContentResolverFactory
import sos.extra.settings.android.AndroidSettingsWriter
import sos.extra.settings.android.Namespace

class AndroidSettingsWriterFactory(
  private val switchingProvider: SwitchingProvider) : AndroidSettingsWriter.Factory {
  public override fun create(namespace: Namespace?): AndroidSettingsWriter = run {
    val component = switchingProvider.component
    val application = component.application
    val contentResolver = AndroidModule_ContentResolverFactory.provideContentResolver(application)
    AndroidSettingsWriter(application, contentResolver, namespace)
  }
}
