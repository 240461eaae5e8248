/*
 * Builds an auto-aware time manager on demand from two providers held by the factory. Each call
 * fetches a time manager and an auto time manager, then wraps them in the temporary variant when
 * id is 0 or the permanent variant for any other id.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import sos.control.time.TimeManager;
import sos.control.time.auto.AutoTimeManager;
import sos.control.time.autoaware.AutoAwareTimeManager;
import sos.control.time.autoaware.PermanentAutoAwareTimeManager;
import sos.control.time.autoaware.TemporaryAutoAwareTimeManager;

public final class AutoAwareTimeManagerProvider implements Function0 {
    /**
     * Picks the variant: 0 gives the temporary manager, every other value the permanent one.
     */
    public final int id;
    public final AutoAwareTimeManager.Factory factory;

    public AutoAwareTimeManagerProvider(AutoAwareTimeManager.Factory factory, int i) {
        this.id = i;
        this.factory = factory;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // Both providers are read again on every invoke, so whether two results share
                // instances is up to those providers.
                Object obj = this.factory.timeManagerProvider.get();
                TimeManager timeManager = (TimeManager) obj;
                Object obj2 = this.factory.autoTimeManagerProvider.get();
                AutoTimeManager autoTimeManager = (AutoTimeManager) obj2;
                return new TemporaryAutoAwareTimeManager(timeManager, autoTimeManager);
            default:
                Object obj3 = this.factory.timeManagerProvider.get();
                TimeManager timeManager2 = (TimeManager) obj3;
                Object obj4 = this.factory.autoTimeManagerProvider.get();
                AutoTimeManager autoTimeManager2 = (AutoTimeManager) obj4;
                return new PermanentAutoAwareTimeManager(timeManager2, autoTimeManager2);
        }
    }
}
