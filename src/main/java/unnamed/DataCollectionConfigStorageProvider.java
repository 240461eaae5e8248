/*
 * Builds a new DataCollectionConfigStorage on every get() call from the stored Android context and
 * the app id that the stored FirebaseApp's c() returns.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Publisher;
import com.google.firebase.inject.Provider;
import com.google.firebase.internal.DataCollectionConfigStorage;

public final class DataCollectionConfigStorageProvider implements Provider {
    public final Context context;
    public final FirebaseApp app;

    public DataCollectionConfigStorageProvider(FirebaseApp firebaseApp, Context context) {
        this.app = firebaseApp;
        this.context = context;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        Object lock = FirebaseApp.k;
        String appId = this.app.c();
        Publisher publisher = (Publisher) this.app.d.a(Publisher.class);
        // Only the context and the app id reach the storage, and each call returns a fresh
        // instance, so a caller that needs one shared storage must keep it.
        return new DataCollectionConfigStorage(this.context, appId);
    }
}
