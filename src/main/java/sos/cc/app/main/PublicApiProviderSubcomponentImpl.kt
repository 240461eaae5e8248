package sos.cc.app.main

import dagger.android.AndroidInjector
import dagger.internal.DoubleCheck

import sos.cc.api.PublicApiProvider

internal class PublicApiProviderSubcomponentImpl(
    private val component: MainProcessComponentImpl,
) : AndroidInjector<PublicApiProvider> {

    /**
     * The field names differ from the source providers: kiosk comes from hotelModeSettings and
     * identities from applicationContextProvider.
     */
    override fun inject(instance: PublicApiProvider) {
        instance.identities = DoubleCheck.a(component.applicationContextProvider)
        instance.deviceAssignment = DoubleCheck.a(component.deviceAssignmentStore)
        instance.kiosk = DoubleCheck.a(component.hotelModeSettings)
        instance.debug = DoubleCheck.a(component.debugFlag)
        instance.packageStarter = DoubleCheck.a(component.androidPackageStarterProvider)
        instance.authHash = DoubleCheck.a(component.authHashFlow)
    }
}
