/*
 * Adapts one injected provider into two factory roles: create passes the URI and listener to the
 * AdbClient that the provider yields, and newCall wraps a request in an OkHttp RealCall on the
 * provider's OkHttpClient. Both methods read the provider on every call, so each call uses
 * whatever instance it supplies at that moment.
 */
package unnamed;

import java.net.URI;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

import sos.adb.AdbClient;
import sos.adb.AdbSocket;
import sos.adb.AdbSocketListener;

/**
 * newCall casts the provider's value to OkHttpClient and create casts it to AdbClient; using one
 * instance in the other role throws ClassCastException.
 */
public final class AdbClientFactory implements AdbSocket.Factory, Call.Factory {
    public final int variant;
    public final JavaxFunction0Provider provider;

    public AdbClientFactory(JavaxFunction0Provider javaxFunction0Provider, int i) {
        this.variant = i;
        this.provider = javaxFunction0Provider;
    }

    @Override
    public final AdbSocket create(URI uri, AdbSocketListener adbSocketListener) {
        int i = this.variant;
        JavaxFunction0Provider javaxFunction0Provider = this.provider;
        // Both branches do the same thing, so variant has no effect on create.
        switch (i) {
            case 0:
                return ((AdbClient) javaxFunction0Provider.get()).create(uri, adbSocketListener);
            default:
                return ((AdbClient) javaxFunction0Provider.get()).create(uri, adbSocketListener);
        }
    }

    @Override
    public final RealCall newCall(Request request) {
        OkHttpClient okHttpClient = (OkHttpClient) this.provider.get();
        return new RealCall(okHttpClient, request, false);
    }
}
