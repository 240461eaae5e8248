package unnamed;

import java.net.InetSocketAddress;

import javax.inject.Provider;

import sos.extra.cmd.runner.Shell;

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
            /* Case 0 is app.injection.DependencyProvider's root firmware updater, and case 1 names a
               partner-settings writer this version lacks; nothing passes 0 or 1.
            case 0:
                // Reading the field makes sure the firmware module companion is initialized.
                Tree log = FirmwareModule$Companion.log;
                return RootFirmwareUpdater.INSTANCE;
            case 1:
                return RootGooglePartnerSettingsWriter.INSTANCE;
            */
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
                return Shell.INSTANCE;
        }
    }
}
