/*
 * Builds the list of dangerous actions for a DangerousActionsDialogFragment on every inject call
 * and assigns that list to the fragment. Each action is constructed afresh from handles on the
 * main process component, so nothing is cached between injections.
 */
package sos.cc.app.main

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context

import dagger.android.AndroidInjector
import dagger.internal.Preconditions

import io.torronix.cc.admin.deviceowner.android.DeviceOwnerUtils

import sos.cc.admin.DeviceAdmin
import sos.cc.ui.dangerous.AcquireDeviceOwner
import sos.cc.ui.dangerous.AcquireDeviceOwner_Factory_Impl
import sos.cc.ui.dangerous.ClearData
import sos.cc.ui.dangerous.DangerousAction
import sos.cc.ui.dangerous.DangerousActionsDialogFragment
import sos.cc.ui.dangerous.ReleaseDeviceOwner
import sos.cc.ui.dangerous.Uninstall
import sos.control.firmware.reset.FactoryReset

internal class DaggerMainProcessComponentDangerousActionsDialogFragmentSubcomponentImpl(
    private val mainProcessComponentImpl: MainProcessComponentImpl
) : AndroidInjector<Any> {
    override fun inject(instance: Any) {
        val fragment = instance as DangerousActionsDialogFragment
        val acquireFactory =
            mainProcessComponentImpl.acquireDeviceOwnerFactory.get() as AcquireDeviceOwner.Factory
        val context = mainProcessComponentImpl.application
        val adminComponentName = ComponentName(context, DeviceAdmin::class.java)
        // The owner utilities for AcquireDeviceOwner come through the acquire factory's inner
        // delegate provider. This requires acquireFactory to be an
        // AcquireDeviceOwner_Factory_Impl, or the cast throws.
        val acquireOwnerUtils = (acquireFactory as AcquireDeviceOwner_Factory_Impl)
            .delegateFactory.provider.get() as DeviceOwnerUtils
        // The list order is the order the fragment receives: acquire, release, clear data,
        // uninstall, factory reset. ClearData and Uninstall each get their own ReleaseDeviceOwner,
        // each built from a separate get call on the provider.
        val dangerousActions = listOf<DangerousAction>(
            AcquireDeviceOwner(acquireOwnerUtils, adminComponentName),
            ReleaseDeviceOwner(
                mainProcessComponentImpl.acquireOwnerDependency.get() as DeviceOwnerUtils
            ),
            ClearData(
                ReleaseDeviceOwner(
                    mainProcessComponentImpl.acquireOwnerDependency.get() as DeviceOwnerUtils
                ),
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            ),
            Uninstall(
                ReleaseDeviceOwner(
                    mainProcessComponentImpl.acquireOwnerDependency.get() as DeviceOwnerUtils
                ),
                context
            ),
            sos.cc.ui.dangerous.FactoryReset(mainProcessComponentImpl.factoryReset.get() as FactoryReset)
        )
        // Throws if the list is null, which a listOf result never is.
        Preconditions.checkNotNullFromProvides(dangerousActions)
        fragment.dangerousActions = dangerousActions
    }
}
