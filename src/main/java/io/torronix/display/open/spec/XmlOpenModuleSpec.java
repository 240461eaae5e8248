/*
 * Delegates jar verification to an OpenModuleSpec held in a Kotlin Lazy, whose initializer is
 * MultiSupplier(14, this).
 */
package io.torronix.display.open.spec;

import android.content.Context;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import unnamed.MultiSupplier;

public final class XmlOpenModuleSpec implements OpenModuleSpec {
    public final Context context;
    /**
     * Created with LazyThreadSafetyMode.NONE, so the first value computation is not guarded by any
     * lock.
     */
    public final Lazy delegateSpec$delegate;

    public XmlOpenModuleSpec(Context context) {
        this.context = context;
        this.delegateSpec$delegate = LazyKt.a(LazyThreadSafetyMode.NONE, new MultiSupplier(14, this));
    }

    @Override
    public void verifyJar(File jarFile) {
        ((OpenModuleSpec)this.delegateSpec$delegate.getValue()).verifyJar(jarFile);
    }
}
