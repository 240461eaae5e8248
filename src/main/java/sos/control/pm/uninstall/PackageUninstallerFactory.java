/*
 * Wraps a list of uninstallers into a single switching PackageUninstaller implementation.
 */
package sos.control.pm.uninstall;

import java.util.ArrayList;

public abstract class PackageUninstallerFactory {

	public static final PackageUninstaller create(ArrayList uninstallers) {
		return new SwitchingPackageUninstallerImpl(uninstallers);
	}

}
