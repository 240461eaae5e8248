/*
 * Accepts a jar as soon as any one of several OpenModuleSpec checks accepts it, trying them in
 * list order.
 */
package io.torronix.display.open.spec;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt___CollectionsKt$asSequence$$inlined$Sequence$1;
import kotlin.sequences.TransformingSequence;
import kotlin.sequences.TransformingSequence$iterator$1;

public final class AnyOfOpenModuleSpec implements OpenModuleSpec {
    public final List<OpenModuleSpec> specs;

    public AnyOfOpenModuleSpec(List<OpenModuleSpec> specs) {
        this.specs = specs;
    }

    @Override
    public void verifyJar(File jarFile) {
        ArrayList<Throwable> throwables = new ArrayList<>();
        CollectionsKt___CollectionsKt$asSequence$$inlined$Sequence$1 specSequence = CollectionsKt.l(this.specs);
        AnyOfOpenModuleSpec$verifyJar$$inlined$verify$1 verify = new AnyOfOpenModuleSpec$verifyJar$$inlined$verify$1(this, jarFile);
        // TransformingSequence is lazy, so specs after the first one that accepts the jar are
        // never run.
        TransformingSequence results = new TransformingSequence<>(specSequence, verify);
        TransformingSequence$iterator$1 resultIterator = new TransformingSequence$iterator$1(results);

        // The first spec that accepts the file wins; otherwise every failure is collected
        while (resultIterator.c.hasNext()) {
            // A null throwable from Result.a counts as success. For example, with specs [A, B]
            // where A fails and B passes, A's error is collected and the method returns at B.
            Throwable t = Result.a(((Result) resultIterator.next()).c);
            if (t == null) {
                return;
            }
            throwables.add(t);
        }

        // An empty spec list also ends here. The exception carries each collected failure as
        // suppressed, in spec order.
        SecurityException exception = new SecurityException("Unexpected package.");
        for (Throwable throwable : throwables) {
            exception.addSuppressed(throwable);
        }

        throw exception;
    }
}
