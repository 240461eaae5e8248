/*
 * Reports network changes by turning the CONNECTIVITY_CHANGE broadcast into a Flow, received on
 * this package's shared background handler. The ConnectivityManager is handed to
 * BaseAndroidNetworkChecker, while this class keeps the Context needed to register for the
 * broadcast. MetroFactory builds instances for Metro dependency injection.
 */
package sos.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.internal.InstanceFactory;

import kotlinx.coroutines.flow.Flow;

import sos.cc.injection.AndroidModule;
import sos.extra.broadcastreceiver.ktx.BroadcastReceivers;

public final class KitkatNetworkChecker extends BaseAndroidNetworkChecker implements AutoCloseable {
    public final Context context;

    public KitkatNetworkChecker(Context context, ConnectivityManager connectivityManager) {
        super(connectivityManager);
        this.context = context;
    }

    @Override // sos.net.BaseAndroidNetworkChecker
    public final Flow observeNetworkChanges() {
        Handler handler = BackgroundThread.handler;
        // Broadcasts are delivered on the NetworkChecker thread's handler, so the receiving code
        // runs off the main thread, on one thread shared across this package.
        return BroadcastReceivers.observeBroadcasts(context, "android.net.conn.CONNECTIVITY_CHANGE", handler);
    }

    public static final class MetroFactory implements Factory<KitkatNetworkChecker> {
        public static final Companion Companion = new Companion();
        public final InstanceFactory contextFactory;
        public final Provider connectivityManagerProvider;

        public MetroFactory(InstanceFactory contextFactory, AndroidModule.ConnectivityManagerMetroFactory connectivityManagerProvider) {
            this.contextFactory = contextFactory;
            this.connectivityManagerProvider = connectivityManagerProvider;
        }

        @Override
        public final KitkatNetworkChecker invoke() {
            Context context = (Context) contextFactory.c;
            ConnectivityManager manager = (ConnectivityManager) connectivityManagerProvider.invoke();
            return new KitkatNetworkChecker(context, manager);
        }

        public static final class Companion {}
    }
}
