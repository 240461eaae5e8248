// Stand-in for ticktock's ZoneIdsProvider (not served from Maven Central): lists the zone ids that a zone rules source knows.
package dev.zacsweers.ticktock.runtime;

import java.util.Set;

public interface ZoneIdsProvider {
    Set<String> getZoneIds();
}
