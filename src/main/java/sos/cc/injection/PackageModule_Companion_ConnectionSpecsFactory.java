/*
 * Chooses the extra OkHttp connection specs from a developer option. It runs CleartextTrafficKt's
 * cleartext-traffic check on the developer options manager through BuildersKt.runOnMainContext,
 * using an empty coroutine context. It then maps the Boolean answer to a list, building a new list
 * on each call.
 */
package sos.cc.injection;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import okhttp3.ConnectionSpec;

import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager;
import sos.extra.kotlinx.coroutines.BuildersKt;

public abstract class PackageModule_Companion_ConnectionSpecsFactory implements Provider {
    public static List connectionSpecs(DataStoreDeveloperOptionsManager developerOptionsManager) {
        PackageModule.Companion.getClass();
        // The lambda ignores its scope argument and only forwards the manager and the
        // continuation.
        Function2<Object, Continuation<? super Boolean>, Object> allowCleartextTraffic = (scope, continuation) ->
                CleartextTrafficKt.allowCleartextTraffic(developerOptionsManager, continuation);
        List list;
        // Cleartext allowed gives a one-item list holding ConnectionSpec.CLEARTEXT; otherwise the list is
        // empty.
        if ((Boolean) BuildersKt.runOnMainContext(EmptyCoroutineContext.INSTANCE, allowCleartextTraffic)) {
            list = CollectionsKt.listOf(ConnectionSpec.CLEARTEXT);
        } else {
            list = CollectionsKt.emptyList();
        }
        // A null list would throw here; both branches assign one, so the check passes.
        Preconditions.checkNotNullFromProvides(list);
        return list;
    }
}
