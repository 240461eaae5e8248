/*
 * Tries a list of lazily resolved installers in order and uses the first one that reports itself
 * available. Providers are resolved each time they are checked, and a CancellationException is
 * rethrown rather than absorbed.
 */
package sos.extra.cacert.install;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import javax.inject.Provider;

import unnamed.ThrowHelper2;
import unnamed.TransportCompatHelper;

final class SwitchingCaCertInstallerImpl implements BatchCaCertInstaller {
    /**
     * The elements are providers of CaCertInstaller and are cast on use; list order sets priority.
     */
    public final List installers;

    public SwitchingCaCertInstallerImpl(List installers) {
        this.installers = installers;
    }

    @Override
    public boolean isAvailable() {
        List installers = this.installers;
        if (installers.isEmpty()) {
            return false;
        }
        // A provider whose get or isAvailable throws is skipped, so one broken installer cannot
        // hide a later working one.
        for (Object element : installers) {
            Provider provider = (Provider) element;
            boolean available = false;
            try {
                available = ((CaCertInstaller) provider.get()).isAvailable();
            } catch (CancellationException cancel) {
                throw cancel;
            } catch (Exception exception) {
                // A failing installer counts as unavailable.
            }
            if (available) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void install(X509Certificate cert) {
        ArrayList errors = new ArrayList();
        for (Provider p : (List<Provider>) this.installers) {
            // An available installer that throws during install is recorded, and the next one is
            // tried. If provider one throws and provider three installs, the call returns
            // normally.
            try {
                CaCertInstaller caCertInstaller = (CaCertInstaller) p.get();
                if (caCertInstaller.isAvailable()) {
                    caCertInstaller.install(cert);
                    return;
                }
            } catch (CancellationException cancel) {
                throw cancel;
            } catch (Throwable err) {
                errors.add(err);
            }
        }
        // Recorded errors yield an IllegalStateException that carries each of them as suppressed.
        // If installers are present but none is available, the not-permitted helper is used. An
        // empty list goes to the unsupported helper.
        if (!this.installers.isEmpty()) {
            if (!errors.isEmpty()) {
                IllegalStateException err2 = new IllegalStateException("Failed to install CA cert.");
                Iterator it = errors.iterator();
                while (it.hasNext()) {
                    Throwable err3 = (Throwable) it.next();
                    err2.addSuppressed(err3);
                }
                throw err2;
            }
            TransportCompatHelper.throwSecurity("No BatchCaCertInstaller permitted to install CA cert.");
            return;
        }
        ThrowHelper2.throwUnsupported("No BatchCaCertInstaller available to install CA cert.");
    }
}
