/*
 * Supplies an IidStore for the given FirebaseApp only when get is called. Each call builds a new
 * instance rather than returning a cached store.
 */
package unnamed;

import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.local.IidStore;

public final class IidStoreProvider implements Provider {
    public final FirebaseApp app;

    public IidStoreProvider(FirebaseApp firebaseApp) {
        this.app = firebaseApp;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        Object obj = FirebaseInstallations.m;
        return new IidStore(this.app);
    }
}
