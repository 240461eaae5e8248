/*
 * Holds a fixed set of KnownSignature entries as a list built from the constructor's varargs.
 */
package io.torronix.dm.installer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class ListKnownSignatures implements KnownSignatures {
    /**
     * List made by ArraysKt.e from the varargs. Each entry must be non-null, because the
     * constructor reads every entry's packageName.
     */
    public final List<KnownSignature> signatures;

    public ListKnownSignatures(KnownSignature... signatures) {
        this.signatures = ArraysKt.e(signatures);

        ArrayList packageNames = new ArrayList<>(CollectionsKt.v(this.signatures, 10));
        Iterator<KnownSignature> signaturesIterator = this.signatures.iterator();
        while(true) {
            if (!signaturesIterator.hasNext()) {
                CollectionsKt.s(packageNames);
                return;
            }

            KnownSignature it = signaturesIterator.next();
            packageNames.add(it.packageName);
        }
    }
}
