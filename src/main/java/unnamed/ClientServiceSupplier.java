/*
 * Builds one of two remote-service wrappers on demand for a platform client, choosing by the
 * integer id fixed at construction. Id 0 binds the accounts service and wraps it in
 * RemoteAccounts, and any other id binds the package-clearer service and wraps it in
 * RemotePackageClearer. Both branches turn a bind intent into a Flow through BinderKtx.bindAsFlow
 * on the background thread's handler, then pass that flow and the client's coroutine scope to the
 * wrapper.
 */
package unnamed;

import android.content.Intent;

import io.torronix.dm.platform.BackgroundThread;
import io.torronix.dm.platform.BasePlatformClient;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.Flow;

import sos.control.pm.clear.aidl.RemotePackageClearer;
import sos.extra.account.aidl.RemoteAccounts;
import sos.extra.binder.ktx.BinderKtx;

public final class ClientServiceSupplier implements Function0 {
    public final int id;
    public final BasePlatformClient client;

    public ClientServiceSupplier(BasePlatformClient client, int i2) {
        this.id = i2;
        this.client = client;
    }

    @Override
    public final Object invoke() {
        BasePlatformClient client = this.client;
        // Only id 0 selects the accounts branch; every other value, negatives included, falls to
        // the package-clearer branch.
        switch (this.id) {
            case 0:
                Flow accounts = BinderKtx.bindAsFlow(client.context, "Accounts",
                        new Intent("io.torronix.dm.intent.action.BIND_ACCOUNTS_SERVICE"), new PlatformClientLambda(client, 0),
                        BackgroundThread.handler, new IndexedLambda(5));
                // Each invoke call creates a new flow and a new wrapper, and nothing is cached
                // here.
                return new RemoteAccounts(client.scope, accounts);
            default:
                Flow packageClearer = BinderKtx.bindAsFlow(client.context, "PackageClearer",
                        new Intent("io.torronix.dm.intent.action.BIND_PACKAGE_CLEARER_SERVICE"), new PlatformClientLambda(client, 1),
                        BackgroundThread.handler, new IndexedLambda(6));
                return new RemotePackageClearer(client.scope, packageClearer);
        }
    }
}
