package sos.cc.injection;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;

import okhttp3.ConnectionSpec;

import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager;
import sos.extra.kotlinx.coroutines.BuildersKt;

public abstract class PackageModule_Companion_ConnectionSpecsFactory implements Provider {
    /**
     * The developer option is read once, here, so a later change does not alter a list already
     * provided.
     */
    public static List connectionSpecs(DataStoreDeveloperOptionsManager developerOptionsManager) {
        PackageModule.companion.getClass();
        PackageModule$Companion$ConnectionSpecs$allowCleartextTraffic$1 allowCleartextTraffic = new PackageModule$Companion$ConnectionSpecs$allowCleartextTraffic$1(developerOptionsManager,
                null);
        List list;
        // Cleartext allowed gives a one-item list holding ConnectionSpec.f; otherwise the list is
        // empty.
        if ((Boolean) BuildersKt.a(EmptyCoroutineContext.INSTANCE, allowCleartextTraffic)) {
            list = CollectionsKt.B(ConnectionSpec.f);
        } else {
            list = CollectionsKt.e();
        }
        Preconditions.checkNotNullFromProvides(list);
        return list;
    }
}
