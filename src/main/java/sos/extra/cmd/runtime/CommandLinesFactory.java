package sos.extra.cmd.runtime;

import android.content.pm.ApplicationInfo;

public interface CommandLinesFactory {
    /**
     * Builds the command lines for one installed package, identified by its ApplicationInfo.
     */
    default CommandLines create(ApplicationInfo aPackage) {
        return invoke(aPackage, CommandLinesFactory.class.getClassLoader());
    }

    /**
     * Builds the command lines for one installed package loaded by the given class loader; a
     * factory implements this or {@link #create}.
     */
    default CommandLines invoke(ApplicationInfo aPackage, ClassLoader loader) {
        return create(aPackage);
    }
}
