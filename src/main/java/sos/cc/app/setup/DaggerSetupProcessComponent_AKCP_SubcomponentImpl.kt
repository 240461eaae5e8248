/*
 * Injects an AdbKeyContentProvider by filling its key pair provider from the component's provider
 * at injection time. A null or wrong instance fails the cast.
 */
package sos.cc.app.setup

import dagger.android.AndroidInjector
import sos.adb.android.provider.AdbKeyContentProvider

internal class DaggerSetupProcessComponent_AKCP_SubcomponentImpl(
    val component: SetupProcessComponentImpl,
) : AndroidInjector<Any> {
    override fun inject(instance: Any?) {
        val adbKeyContentProvider = instance as AdbKeyContentProvider
        adbKeyContentProvider.keyPairProvider = component.adbKeyPairProvider.get()
    }
}
