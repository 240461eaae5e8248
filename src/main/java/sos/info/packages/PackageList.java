package sos.info.packages;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * The installed packages, emitted anew whenever they change.
 */
public interface PackageList {

    Flow<List<InstalledPackage>> getInstalledPackagesFlow();
}
