package sos.extra.launcher.privileged;

import java.util.Map;

import kotlinx.coroutines.flow.Flow;

/**
 * Supplies the privileged launchers as a Flow for callers to collect.
 */
public interface PrivilegedLauncherGetter {
    /** Package name to application enabled flag, for each high-priority home activity. */
    Flow<Map<String, Boolean>> getLaunchers();
}
