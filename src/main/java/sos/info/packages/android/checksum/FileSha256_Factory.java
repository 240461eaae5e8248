/*
 * Hands out one shared factory through getInstance(). Its get() builds a new FileSha256, with no
 * dependencies, on every call.
 */
package sos.info.packages.android.checksum;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import dagger.internal.Factory;

public final class FileSha256_Factory implements Factory<FileSha256> {

    @NonNull
    public static FileSha256_Factory getInstance() {
        return InstanceHolder.instance;
    }

    //region Factory
    @NonNull
    @CheckResult
    @Override
    public FileSha256 get() {
        return new FileSha256();
    }
    //endregion

    //region Instance holder
    public static abstract class InstanceHolder {
        /**
         * Created once, when the JVM first initialises InstanceHolder.
         */
        public static final FileSha256_Factory instance = new FileSha256_Factory();
    }
    //endregion
}
