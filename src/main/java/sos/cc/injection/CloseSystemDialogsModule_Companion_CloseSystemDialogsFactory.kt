package sos.cc.injection

import dagger.internal.Factory
import javax.inject.Provider
import sos.extra.closesystemdialogs.CloseSystemDialogs
import sos.extra.closesystemdialogs.CloseSystemDialogsFactory

class CloseSystemDialogsModule_Companion_CloseSystemDialogsFactory(
    val androidProvider: Provider<out CloseSystemDialogs>,
    val a11yProvider: Provider<out CloseSystemDialogs>,
    val dmProvider: Provider<out CloseSystemDialogs>,
    val runnerProvider: dagger.internal.Provider<out CloseSystemDialogs>,
) : Factory<CloseSystemDialogs> {
    /**
     * The four implementations are passed as unresolved providers, so CloseSystemDialogsFactory
     * chooses one and none is created here.
     */
    override fun get(): CloseSystemDialogs = CloseSystemDialogsFactory.create(
        androidProvider,
        a11yProvider,
        dmProvider,
        runnerProvider
    )
}
