/*
 * Supplies a DataCollectionConfigStorage built from the stored Context and a persistence key read
 * from the FirebaseApp.
 */
package firebase.config;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Publisher;
import com.google.firebase.inject.Provider;
import com.google.firebase.internal.DataCollectionConfigStorage;

public final class DataCollectionConfigProvider implements Provider {
    public final FirebaseApp app;
    public final Context context;

    public DataCollectionConfigProvider(FirebaseApp firebaseApp, Context context) {
        this.app = firebaseApp;
        this.context = context;
    }

    @Override
    public final Object get() {
        // The key comes from the app on every call, so it reflects the app's state when get runs,
        // not when the provider was made.
        String persistenceKey = app.c();
        // The publisher is resolved but not passed to the storage.
        Publisher publisher = (Publisher) app.d.a(Publisher.class);
        // Each get builds a new storage object; nothing is cached between calls.
        return new DataCollectionConfigStorage(this.context, persistenceKey);
    }
}
