package sos.info.storage;

import java.util.Map;
import kotlinx.coroutines.flow.Flow;

/**
 * The storage volumes the device offers, by type key ("internal0", "internal1", "externalN").
 */
public interface VolumeManager {

    Flow<Map<String, Volume>> getVolumes();
}
