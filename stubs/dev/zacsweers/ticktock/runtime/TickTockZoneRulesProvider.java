// Stand-in for ticktock's runtime (not served from Maven Central): holds the zone ids and zone data providers that an initializer sets.
package dev.zacsweers.ticktock.runtime;

public final class TickTockZoneRulesProvider {
    private static volatile ZoneIdsProvider zoneIdsProvider;
    private static volatile ZoneDataProvider zoneDataProvider;

    private TickTockZoneRulesProvider() {
    }

    public static void setZoneIdsProvider(ZoneIdsProvider provider) {
        zoneIdsProvider = provider;
    }

    public static ZoneIdsProvider getZoneIdsProvider() {
        return zoneIdsProvider;
    }

    public static void setZoneDataProvider(ZoneDataProvider provider) {
        zoneDataProvider = provider;
    }

    public static ZoneDataProvider getZoneDataProvider() {
        return zoneDataProvider;
    }
}
