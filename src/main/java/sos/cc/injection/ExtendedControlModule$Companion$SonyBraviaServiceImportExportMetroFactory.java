/*
 * Supplies the single SonyBraviaServiceImportExport for the process, built once from the
 * application context. Creation uses double-checked locking on the companion object, so concurrent
 * first calls build only one instance and later calls return the stored one without taking the
 * lock.
 */
package sos.cc.injection;

import android.content.Context;

import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.internal.InstanceFactory;

import java.util.Objects;

import sos.vendor.sony.bravia.importexport.SonyBraviaServiceImportExport;

public final class ExtendedControlModule$Companion$SonyBraviaServiceImportExportMetroFactory implements Factory<SonyBraviaServiceImportExport> {

    public static final Companion Companion = new Companion();
    public final InstanceFactory instanceFactory;

    public ExtendedControlModule$Companion$SonyBraviaServiceImportExportMetroFactory(InstanceFactory instanceFactory) {
        this.instanceFactory = instanceFactory;
    }

    @Override
    public final SonyBraviaServiceImportExport invoke() {
        Context context = (Context) this.instanceFactory.c;
        SonyBraviaServiceImportExport.Companion companion = SonyBraviaServiceImportExport.Companion;
        // Lazily created process-wide singleton
        if (SonyBraviaServiceImportExport.instance == null) {
            synchronized (companion) {
                if (SonyBraviaServiceImportExport.instance == null) {
                    // The application context is used rather than the injected one; requireNonNull
                    // throws if it is null, which leaves instance unset so a later call can try
                    // again.
                    SonyBraviaServiceImportExport.instance = new SonyBraviaServiceImportExport(Objects.requireNonNull(context.getApplicationContext()));
                }
            }
        }
        return SonyBraviaServiceImportExport.instance;
    }

    public static final class Companion {}
}
