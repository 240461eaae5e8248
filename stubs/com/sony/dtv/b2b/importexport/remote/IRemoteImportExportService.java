// Stand-in for the Sony BRAVIA settings import/export binder interface (device service, not served): the Stub that turns a bound service's IBinder into the interface.
package com.sony.dtv.b2b.importexport.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IRemoteImportExportService extends IInterface {
    String DESCRIPTOR = "com.sony.dtv.b2b.importexport.remote.IRemoteImportExportService";

    abstract class Stub extends Binder implements IRemoteImportExportService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteImportExportService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteImportExportService) {
                return (IRemoteImportExportService) local;
            }
            return () -> binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
