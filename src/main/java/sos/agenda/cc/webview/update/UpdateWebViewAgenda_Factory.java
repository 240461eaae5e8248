/*
 * Dagger factory that builds an UpdateWebViewAgenda from the PackageManager supplied by the
 * Android module's factory and a PackageInstallHelper2 from its provider.
 */
package sos.agenda.cc.webview.update;

import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sos.cc.injection.AndroidModule_PackageManagerFactory;
import sos.control.pm.install.helper.PackageInstallHelper2;

public final class UpdateWebViewAgenda_Factory implements Factory<UpdateWebViewAgenda> {
    public final AndroidModule_PackageManagerFactory packageManagerProvider;
    public final Provider<PackageInstallHelper2> helperProvider;
    public UpdateWebViewAgenda_Factory(AndroidModule_PackageManagerFactory packageManagerProvider,
            Provider<PackageInstallHelper2> helperProvider) {
        this.packageManagerProvider = packageManagerProvider;
        this.helperProvider = helperProvider;
    }
    @Override
    public UpdateWebViewAgenda get() {
        // Both dependencies are fetched anew on each get call, and the agenda receives them in the
        // same order: package manager first, then the install helper.
        PackageManager packageManager = packageManagerProvider.get();
        PackageInstallHelper2 helper = helperProvider.get();
        UpdateWebViewAgenda instance = new UpdateWebViewAgenda(packageManager, helper);
        return instance;
    }
}
