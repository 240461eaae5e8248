package sos.control.kiosk;

import androidx.datastore.core.DataMigration;

import java.io.File;
import java.io.FileInputStream;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;

import unnamed.ContextFileSupplier;
import unnamed.DispatchFunction2;

/**
 * Turns the file holding the old enabled flag into a KioskMode. The migration applies only while
 * that file exists.
 */
public final class KioskModeEnabledMigration
    implements DataMigration<KioskMode> {

    public final Function1 predicate = new DispatchFunction2(4);
    public final Lazy file;

    public KioskModeEnabledMigration(ContextFileSupplier fileSupplier) {
        this.file = LazyKt.lazy(fileSupplier);
    }

    @Override
    public void a() {
        ((File) file.getValue()).delete();
    }

    @Override
    public Object shouldMigrate(Object kioskMode, Continuation continuation) {
        // Only the file's existence is checked here, not its content.
        return Boolean.valueOf(((File) file.getValue()).exists());
    }

    @Override
    public Object migrate(Object kioskMode, Continuation continuation) {
        // The incoming value is ignored. If the predicate yields true the result is KIOSK, and if
        // false it is UNLOCKED.
        try {
            FileInputStream stream = new FileInputStream((File) file.getValue());
            Object result;
            try {
                result = predicate.invoke(stream);
            } catch (Throwable e) {
                // Closes the stream and keeps any close failure as a suppressed exception on e.
                CloseableKt.closeFinally(stream, e);
                throw e;
            }
            stream.close();
            if ((Boolean) result) {
                return KioskMode.KIOSK;
            }
            return KioskMode.UNLOCKED;
        } catch (Throwable t) {
            // I/O errors are rethrown unchanged, including checked ones.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
