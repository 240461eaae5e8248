/*
 * A single-method source that supplies launchers as a Flow.
 */
package sos.extra.launcher.privileged;

import kotlinx.coroutines.flow.Flow;

public interface PrivilegedLauncherGetter {
    Flow getLaunchers();
}
