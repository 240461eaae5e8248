/*
 * Supplies, by kind, one of several random-number sources for kinds 0 to 5, or a TickTock
 * zone-rules provider for the rest.
 */
package unnamed;

import dev.zacsweers.ticktock.runtime.TickTockZoneRulesProvider;

import java.util.concurrent.ThreadLocalRandom;

import java.security.SecureRandom;
import java.util.Random;
import java.util.function.Supplier;

import org.apache.commons.lang3.RandomUtils;

public final class RandomSupplier implements Supplier {
    public final int kind;

    public RandomSupplier(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return RandomUtils.b;
            case 1:
                return RandomUtils.c;
            case 2:
                // Returns the calling thread's own instance, which is not shared across threads.
                return ThreadLocalRandom.current();
            case 3:
                // Makes a new SecureRandom on every call rather than reusing one.
                return new SecureRandom();
            case 4:
                return (Random) RandomUtils.d.get();
            case 5:
                return RandomUtils.a();
            case 6:
                return TickTockZoneRulesProvider.getZoneDataProvider();
            // Kind 7, and any other unmatched value including negatives, returns the zone IDs
            // provider.
            default:
                return TickTockZoneRulesProvider.getZoneIdsProvider();
        }
    }
}
