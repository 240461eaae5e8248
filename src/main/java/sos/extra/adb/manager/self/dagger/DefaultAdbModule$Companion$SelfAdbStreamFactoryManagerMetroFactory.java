/*
 * Creates the SelfAdbStreamFactoryManager by resolving the AdbManager and both socket factories
 * from their own generated factories, then building a SingleSelfAdbStreamFactoryManager. The
 * result pairs the manager with the interactive socket factory only. Each invoke produces a new
 * manager instance, and each nested factory is invoked once per call.
 */
package sos.extra.adb.manager.self.dagger;

import dev.zacsweers.metro.internal.DelegateFactory;
import dev.zacsweers.metro.internal.Factory;

import sos.adb.AdbSocket;
import sos.adb.manager.AdbManager;
import sos.extra.adb.manager.self.SelfAdbStreamFactoryManager;
import sos.extra.adb.manager.self.SingleSelfAdbStreamFactoryManager;

public final class DefaultAdbModule$Companion$SelfAdbStreamFactoryManagerMetroFactory implements Factory<SelfAdbStreamFactoryManager> {
    public static final Companion Companion = new Companion();
    public final DelegateFactory adbManagerFactory;
    public final DefaultAdbModule$Companion$AdbSocketFactoryMetroFactory adbSocketFactoryFactory;
    public final DefaultAdbModule$Companion$InteractiveAdbSocketFactoryMetroFactory interactiveAdbSocketFactoryFactory;

    public DefaultAdbModule$Companion$SelfAdbStreamFactoryManagerMetroFactory(DelegateFactory adbManagerFactory, DefaultAdbModule$Companion$AdbSocketFactoryMetroFactory adbSocketFactoryFactory, DefaultAdbModule$Companion$InteractiveAdbSocketFactoryMetroFactory interactiveAdbSocketFactoryFactory) {
        this.adbManagerFactory = adbManagerFactory;
        this.adbSocketFactoryFactory = adbSocketFactoryFactory;
        this.interactiveAdbSocketFactoryFactory = interactiveAdbSocketFactoryFactory;
    }

    public static final class Companion {
    }

    @Override
    public final Object invoke() {
        Companion companion = Companion;
        // adbManagerFactory is a DelegateFactory, so the AdbManager is resolved through whatever
        // delegate was set on it before this factory is invoked.
        AdbManager adbManager = (AdbManager) this.adbManagerFactory.invoke();
        this.adbSocketFactoryFactory.invoke();
        // The interactive socket factory is the one passed to the new manager.
        AdbSocket.Factory factory = (AdbSocket.Factory) this.interactiveAdbSocketFactoryFactory.invoke();
        companion.getClass();
        // Null check on the AdbManager; the socket factory gets no such check here.
        adbManager.getClass();
        return new SingleSelfAdbStreamFactoryManager(adbManager, factory);
    }
}
