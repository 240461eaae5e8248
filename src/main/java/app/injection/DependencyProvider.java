/*
 * Provider whose id, fixed at construction, selects which of seven branches get() returns: shell
 * singletons, an unresolved localhost address on port 5000, the integers 1 and 0, or the root
 * firmware updater. Case 1 builds a new address object on every call.
 */
package app.injection;

import java.net.InetSocketAddress;

import javax.inject.Provider;

import sos.cc.injection.FirmwareModule;
import sos.cc.injection.RunnerModule;
import sos.cc.injection.WlanMacsModule;
import sos.control.firmware.update.root.RootFirmwareUpdater;
import sos.extra.cmd.runner.Shell;
import sos.extra.root.RootShell;

public final class DependencyProvider implements Provider {
    public final int id;

    public DependencyProvider(int i) {
        this.id = i;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        switch (this.id) {
            case 0: {
                return Shell.INSTANCE;
            }
            case 1:
                // createUnresolved does no name lookup, so the host stays unresolved until
                // something connecting with it resolves it.
                return InetSocketAddress.createUnresolved("localhost", 5000);
            case 2:
                // Boxed to Integer because get() returns Object.
                return 1;
            case 3:
                return 0;
            case 4: {
                FirmwareModule.Companion companion = FirmwareModule.Companion;
                return RootFirmwareUpdater.INSTANCE;
            }
            case 5: {
                RunnerModule.Companion companion = RunnerModule.Companion.INSTANCE;
                return RootShell.INSTANCE;
            }
            // Covers every id above 5 and any negative id, returning the same shell as id 0.
            default: {
                WlanMacsModule.Companion companion = WlanMacsModule.Companion;
                Shell shellInstance = Shell.INSTANCE;
                return shellInstance;
            }
        }
    }
}
