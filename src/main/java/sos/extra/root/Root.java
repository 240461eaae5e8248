/*
 * Holds shared root state: a logger tagged RunAsRoot, a root check that is computed on the first
 * isRootAvailable call and reused afterwards, and a runnerSource object.
 */
package sos.extra.root;

import kotlin.Lazy;
import kotlin.LazyKt;

import timber.log.Timber;
import timber.log.Tree;

import unnamed.DispatchFunction3;
import unnamed.SerializerProvider2;

public abstract class Root {
    public static final Tree logger = Timber.INSTANCE.tagged("RunAsRoot");

    public static final Lazy rootCheck = LazyKt.b(new SerializerProvider2(24));

    public static final boolean isRootAvailable() {
        return (Boolean) rootCheck.getValue();
    }

    public static final DispatchFunction3 runnerSource = new DispatchFunction3(29);
}
