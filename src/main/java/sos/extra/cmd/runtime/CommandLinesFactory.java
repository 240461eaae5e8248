package sos.extra.cmd.runtime;

import android.content.pm.ApplicationInfo;

public interface CommandLinesFactory {
    /**
     * Builds the command lines for one installed package, identified by its ApplicationInfo.
     */
    CommandLines create(ApplicationInfo aPackage);
}
