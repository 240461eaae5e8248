/*
 * Exposes the two Sharp vendor managers to the graph, each as a process-wide singleton created
 * lazily from the application context. Creation of the middleware manager lives in the public
 * static getMiddlewareManager, so code outside the graph can call it too. The SDK-service manager
 * repeats the same double-checked locking inline inside its factory.
 */
package sos.cc.injection;

import android.content.Context;

import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.internal.InstanceFactory;

import io.torronix.cc.vendor.sharp.middleware.SharpMiddlewareManager;
import io.torronix.cc.vendor.sharp.sdkservice.SharpSdkServiceManager;

import java.util.Objects;

public abstract class SharpSicpModule {

    /**
     * Double-checked locking on the companion: the outer null check skips the lock once the
     * instance exists, and the inner one stops two threads that both saw null from each creating
     * an instance.
     */
    public static SharpMiddlewareManager getMiddlewareManager(Context context) {
        SharpMiddlewareManager.Companion companion = SharpMiddlewareManager.Companion;
        // Lazily created process-wide singleton
        if (SharpMiddlewareManager.instance == null) {
            synchronized (companion) {
                if (SharpMiddlewareManager.instance == null) {
                    // requireNonNull throws if no application context is available, leaving
                    // instance null so a later call tries again; the passed context itself is
                    // never stored.
                    SharpMiddlewareManager.instance = new SharpMiddlewareManager(Objects.requireNonNull(context.getApplicationContext()));
                }
            }
        }
        return SharpMiddlewareManager.instance;
    }

    public static final class SharpMiddlewareManagerMetroFactory implements Factory<SharpMiddlewareManager> {

        public static final Companion Companion = new Companion();
        public final InstanceFactory contextInstance;

        public SharpMiddlewareManagerMetroFactory(InstanceFactory contextInstance) {
            this.contextInstance = contextInstance;
        }

        @Override
        public final SharpMiddlewareManager invoke() {
            // Once the instance exists, the context passed on later calls has no effect.
            Context context = (Context) this.contextInstance.c;
            return SharpSicpModule.getMiddlewareManager(context);
        }

        public static final class Companion {}
    }

    public static final class SharpSdkServiceManagerMetroFactory implements Factory<SharpSdkServiceManager> {

        public static final Companion Companion = new Companion();
        public final InstanceFactory contextInstance;

        public SharpSdkServiceManagerMetroFactory(InstanceFactory contextInstance) {
            this.contextInstance = contextInstance;
        }

        @Override
        public final SharpSdkServiceManager invoke() {
            Context context = (Context) this.contextInstance.c;
            // Same locking scheme as getMiddlewareManager, but guarded by the SDK-service
            // companion, so the two managers never wait on one shared lock.
            SharpSdkServiceManager.Companion companion = SharpSdkServiceManager.Companion;
            // Lazily created process-wide singleton
            if (SharpSdkServiceManager.instance == null) {
                synchronized (companion) {
                    if (SharpSdkServiceManager.instance == null) {
                        SharpSdkServiceManager.instance = new SharpSdkServiceManager(Objects.requireNonNull(context.getApplicationContext()));
                    }
                }
            }
            return SharpSdkServiceManager.instance;
        }

        public static final class Companion {}
    }
}
