/*
 * Holder of the supported version range, which the static initializer builds once from Version(2,
 * 0, 0) through VersionRange.Factory.atLeast. Because the constructor is private, INSTANCE is the
 * only object of the class.
 */
package sos.cc.dm;

import io.torronix.dm.installer.version.Version;
import io.torronix.dm.installer.version.VersionRange;

public final class RequiredDmPackages {
    public static final RequiredDmPackages INSTANCE;
    public static final VersionRange supportedRange;
    
    private RequiredDmPackages() {
    }
    
    static {
        RequiredDmPackages requiredDmPackages = new RequiredDmPackages();
        INSTANCE = requiredDmPackages;
        Version version = new Version(2, 0, 0);
        supportedRange = VersionRange.Factory.atLeast(version);
    }
}
