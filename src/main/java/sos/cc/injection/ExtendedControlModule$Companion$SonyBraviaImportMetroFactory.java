/*
 * Chooses the SonyBraviaImport implementation for the current device. Devices where
 * Device.isSonyBravia() is false get the Unsupported singleton, matching devices on API 34 and
 * above get the object from importProvider, and older matching devices get the service-based
 * import/export. Both providers are wrapped before the checks, but get is called here on the
 * chosen one only.
 */
package sos.cc.injection;

import android.os.Build;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.interop.javax.JavaxInteropKt;

import sos.device.Device;
import sos.vendor.sony.bravia.importexport.SonyBraviaImport;

import unnamed.JavaxFunction0Provider;

public final class ExtendedControlModule$Companion$SonyBraviaImportMetroFactory implements Factory<SonyBraviaImport> {

    public static final Companion Companion = new Companion();
    public final ExtendedControlModule$Companion$SonyBraviaServiceImportExportMetroFactory serviceProvider;
    public final Provider importProvider;

    public ExtendedControlModule$Companion$SonyBraviaImportMetroFactory(ExtendedControlModule$Companion$SonyBraviaServiceImportExportMetroFactory serviceProvider, Provider importProvider) {
        this.serviceProvider = serviceProvider;
        this.importProvider = importProvider;
    }

    @Override
    public final SonyBraviaImport invoke() {
        // The service-based provider is the starting choice and stays selected unless a check
        // below replaces it.
        javax.inject.Provider provider = new JavaxFunction0Provider(this.serviceProvider);
        javax.inject.Provider modernProvider = JavaxInteropKt.asJavaxProvider(this.importProvider);
        // The service-based import/export is used below API 34
        if (!Device.isSonyBravia()) {
            provider = SonyBraviaImport.Unsupported.INSTANCE;
        } else if (Build.VERSION.SDK_INT >= 34) {
            provider = modernProvider;
        }
        // Exactly one provider's get runs; SonyBraviaImport.Unsupported.INSTANCE itself acts as a
        // javax provider here.
        return (SonyBraviaImport) provider.get();
    }

    public static final class Companion {

        /**
         * Static creation helper that does the same as calling the constructor.
         */
        public static ExtendedControlModule$Companion$SonyBraviaImportMetroFactory create(ExtendedControlModule$Companion$SonyBraviaServiceImportExportMetroFactory factory, Provider provider) {
            return new ExtendedControlModule$Companion$SonyBraviaImportMetroFactory(factory, provider);
        }
    }
}
