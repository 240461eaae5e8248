/*
 * Builds a RealApkChecksum over the FileSha256 that the held provider returns, asking it again for
 * each new object.
 */
package sos.info.packages.android.checksum;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealApkChecksum_Factory implements Factory<RealApkChecksum> {
    public final Provider sha256Provider;

    public RealApkChecksum_Factory(Provider sha256Provider) {
        this.sha256Provider = sha256Provider;
    }

    @NonNull
    @CheckResult
    @Override
    public RealApkChecksum get() {
        // Any result that is not a FileSha256 throws ClassCastException here.
        return new RealApkChecksum((FileSha256) sha256Provider.get());
    }
}
