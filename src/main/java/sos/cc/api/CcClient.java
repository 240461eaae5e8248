/*
 * Client object holding a ContentResolver, with a static instance slot that starts as null. Its
 * finalize() uses an atomic flag so that the guarded body runs at most once.
 */
package sos.cc.api;

import android.content.ContentResolver;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CcClient {
    @Deprecated
    public static final Companion Companion = new Companion(0);
    /**
     * Static and mutable; it is null until assigned elsewhere.
     */
    public static CcClient instance = null;
    public final AtomicBoolean finalized = new AtomicBoolean(false);
    public final ContentResolver contentResolver;

    public CcClient(ContentResolver contentResolver) {
        Collections.synchronizedMap(new HashMap<>());
        this.contentResolver = contentResolver;
    }

    @Override
    public final void finalize() {
        // compareAndSet succeeds only for the first caller, so repeated or concurrent finalize()
        // calls skip the block.
        if (this.finalized.compareAndSet(false, true)) {
            synchronized (this) {
            }
        }
    }

    @Deprecated
    public static final class Companion {
        /**
         * The int parameter is ignored; this constructor only delegates to the private no-argument
         * constructor.
         */
        public Companion(int marker) {
            this();
        }

        private Companion() {
        }
    }
}
