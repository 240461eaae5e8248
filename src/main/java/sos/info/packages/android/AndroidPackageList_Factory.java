package sos.info.packages.android;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import sos.cc.injection.AndroidModule_PackageManagerFactory;
import sos.info.packages.android.checksum.ApkChecksum;

public final class AndroidPackageList_Factory implements Factory<AndroidPackageList> {
    public final InstanceFactory context;
    public final AndroidModule_PackageManagerFactory packageManagerFactory;
    public final Provider apkChecksumProvider;

    public AndroidPackageList_Factory(
            InstanceFactory context,
            AndroidModule_PackageManagerFactory packageManagerFactory,
            Provider apkChecksumProvider
    ) {
        this.context = context;
        this.packageManagerFactory = packageManagerFactory;
        this.apkChecksumProvider = apkChecksumProvider;
    }

    @NonNull
    @CheckResult
    @Override
    public AndroidPackageList get() {
        // The context comes from the bound instance, while the package manager and
        // checksum are fetched again on each get(). A checksum provider of another type fails at
        // the cast.
        return new AndroidPackageList(
            (Context) context.get(),
            (PackageManager) packageManagerFactory.get(),
            (ApkChecksum) apkChecksumProvider.get()
        );
    }
}
