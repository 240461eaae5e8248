/*
 * Builds batch installers either from a list of installer providers or from a single installer.
 */
package sos.extra.cacert.install;

import kotlin.collections.builders.ListBuilder;

public abstract class CaCertInstallerFactory {

    public static final BatchCaCertInstaller fromList(ListBuilder installers) {
        return new SwitchingCaCertInstallerImpl(installers);
    }

    public static final BatchCaCertInstaller asBatch(CaCertInstaller installer) {
        // An existing batch installer is returned unwrapped, which avoids a redundant forwarding
        // layer.
        return installer instanceof BatchCaCertInstaller ? (BatchCaCertInstaller) installer : new SerialCaCertInstaller(installer);
    }
}
