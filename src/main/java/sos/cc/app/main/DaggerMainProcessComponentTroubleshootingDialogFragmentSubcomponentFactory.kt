/*
 * Makes the injector for a TroubleshootingDialogFragment: create only checks the instance's type
 * and does not keep it. The returned injector wires the fragment from the shared main process
 * component.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector
import sos.cc.ui.troubleshooting.TroubleshootingDialogFragment

internal class DaggerMainProcessComponentTroubleshootingDialogFragmentSubcomponentFactory(
  @JvmField val mainProcessComponentImpl: MainProcessComponentImpl
): AndroidInjector.Factory<Any> {
  override fun create(instance: Any): AndroidInjector<Any> {
    // Fails fast when handed anything but a TroubleshootingDialogFragment.
    instance as TroubleshootingDialogFragment
    return DaggerMainProcessComponentTroubleshootingDialogFragmentSubcomponentImpl(mainProcessComponentImpl)
  }
}
