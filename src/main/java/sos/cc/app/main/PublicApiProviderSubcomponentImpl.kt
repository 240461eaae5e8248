/*
 * Injects PublicApiProvider with six lazy handles taken from the process component, so none of
 * those dependencies is created during inject itself.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector
import dagger.internal.DoubleCheck

import sos.cc.api.PublicApiProvider

internal class PublicApiProviderSubcomponentImpl(
    private val component: MainProcessComponentImpl,
) : AndroidInjector<PublicApiProvider> {

    override fun inject(instance: PublicApiProvider) {
        // DoubleCheck.lazy calls the wrapped provider on the first get only, then returns that
        // cached value, with thread-safe initialization.
        instance.identities = DoubleCheck.lazy(component.applicationContextProvider)
        instance.deviceAssignment = DoubleCheck.lazy(component.deviceAssignmentStore)
        instance.kiosk = DoubleCheck.lazy(component.hotelModeSettings)
        instance.debug = DoubleCheck.lazy(component.debugFlag)
        instance.packageStarter = DoubleCheck.lazy(component.androidPackageStarterProvider)
        instance.authHash = DoubleCheck.lazy(component.authHashFlow)
    }
}
