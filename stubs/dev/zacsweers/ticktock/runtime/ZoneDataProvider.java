// Stand-in for ticktock's ZoneDataProvider (not served from Maven Central): gives the rules of one zone id.
package dev.zacsweers.ticktock.runtime;

import java.time.zone.ZoneRules;

public interface ZoneDataProvider {
    ZoneRules getZoneRules(String zoneId);
}
