// Stand-in for ticktock's android-tzdb initializer (not served from Maven Central): points ticktock at the time zone data that java.time already has on this host.
package dev.zacsweers.ticktock.android.tzdb;

import android.content.Context;
import dev.zacsweers.ticktock.runtime.TickTockZoneRulesProvider;
import dev.zacsweers.ticktock.runtime.ZoneDataProvider;
import dev.zacsweers.ticktock.runtime.ZoneIdsProvider;
import java.time.zone.ZoneRulesProvider;

public final class AndroidTzdbZoneRules {
    private AndroidTzdbZoneRules() {
    }

    public static void init(Context context) {
        TickTockZoneRulesProvider.setZoneIdsProvider(zoneIdsProvider());
        TickTockZoneRulesProvider.setZoneDataProvider(zoneDataProvider(context));
    }

    public static ZoneIdsProvider zoneIdsProvider() {
        return ZoneRulesProvider::getAvailableZoneIds;
    }

    public static ZoneDataProvider zoneDataProvider(Context context) {
        // The context is ignored; ticktock's android-tzdb reads its zone data from app assets, not
        // java.time.
        return zoneId -> ZoneRulesProvider.getRules(zoneId, false);
    }
}
