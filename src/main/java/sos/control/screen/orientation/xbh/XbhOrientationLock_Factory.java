/*
 * Dagger factory that constructs a new XbhOrientationLock on each get from three providers: system
 * properties, the vendor middleware manager and the display manager. Each provider is resolved at
 * that call rather than when the factory is built.
 */
package sos.control.screen.orientation.xbh;

import android.hardware.display.DisplayManager;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import io.torronix.vendor.xbh.middleware.MiddlewareManager;

import sos.cc.injection.AndroidModule_DisplayManagerFactory;
import sos.cc.injection.BaseSicpModule_ProvideXbhMiddlewareManagerFactory;
import sos.extra.sysprops.SystemProperties;

public final class XbhOrientationLock_Factory implements Factory<XbhOrientationLock> {
    /**
     * A DelegateFactory, so the component must set its delegate before get is called, or Dagger
     * throws.
     */
    public final DelegateFactory systemPropertiesProvider;
    public final BaseSicpModule_ProvideXbhMiddlewareManagerFactory middlewareManagerProvider;
    public final AndroidModule_DisplayManagerFactory displayManagerProvider;

    public XbhOrientationLock_Factory(DelegateFactory systemPropertiesProvider,
                                      BaseSicpModule_ProvideXbhMiddlewareManagerFactory middlewareManagerProvider,
                                      AndroidModule_DisplayManagerFactory displayManagerProvider) {
        this.systemPropertiesProvider = systemPropertiesProvider;
        this.middlewareManagerProvider = middlewareManagerProvider;
        this.displayManagerProvider = displayManagerProvider;
    }

    @Override
    public final XbhOrientationLock get() {
        // Each provider's result is cast to the constructor's parameter type, in the order
        // properties, middleware, display; a provider returning another type throws
        // ClassCastException here.
        return new XbhOrientationLock((SystemProperties) systemPropertiesProvider.get(),
                (MiddlewareManager) middlewareManagerProvider.get(), (DisplayManager) displayManagerProvider.get());
    }
}
