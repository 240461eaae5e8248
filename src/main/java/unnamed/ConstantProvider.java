package unnamed;

import java.net.InetSocketAddress;

import javax.inject.Provider;

import sos.cc.injection.FirmwareModule$Companion;
import sos.control.firmware.update.root.RootFirmwareUpdater;
import sos.extra.cmd.runner.Shell;
import sos.extra.settings.gsf.RootGooglePartnerSettingsWriter;

import timber.log.Tree;

/**
 * Returns a fixed value chosen by the variant. Cases 3 and 4 return boxed Integers.
 */
public final class ConstantProvider implements Provider {
    public final int variant;

    public ConstantProvider(int i) {
        this.variant = i;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0:
                // Reading the field makes sure the firmware module companion is initialized.
                Tree log = FirmwareModule$Companion.log;
                return RootFirmwareUpdater.INSTANCE;
            case 1:
                return RootGooglePartnerSettingsWriter.INSTANCE;
            case 2:
                // Left unresolved, so calling the provider never triggers a DNS lookup.
                return InetSocketAddress.createUnresolved("localhost", 5000);
            case 3:
                return 1;
            case 4:
                return 0;
            case 5:
                return "configuration";
            default:
                return Shell.DEFAULT;
        }
    }
}
