/*
 * Builds the accessibility IR lock manager directly. get() casts the bound assisted factory to its
 * generated _Impl, takes the accessibility manager from the delegate's provider and constructs the
 * lock manager with GlobalScope, so its coroutines outlive any component scope.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.InstanceFactory
import kotlinx.coroutines.GlobalScope
import sos.a11y.manager.SosAccessibilityManager
import sos.control.lock.ir.a11y.A11yIrLockManager
import sos.control.lock.ir.a11y.A11yIrLockManager_Factory_Impl

class KioskModule_Companion_A11yIrLockManagerFactory(
    val factoryProvider: InstanceFactory<*>
) : Factory<A11yIrLockManager> {

    override fun get(): A11yIrLockManager {
        val factory = factoryProvider.get() as A11yIrLockManager.Factory
        val manager = (factory as A11yIrLockManager_Factory_Impl).delegateFactory
            .managerProvider.get() as SosAccessibilityManager
        return A11yIrLockManager(manager, GlobalScope)
    }
}
