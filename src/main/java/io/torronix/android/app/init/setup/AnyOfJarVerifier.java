/*
 * Accepts a file when at least one wrapped verifier accepts it. The verifiers are mapped lazily,
 * in list order, to results for the file, so the first acceptance returns at once and later
 * verifiers never run. Each rejection is kept, and when none accepts, one SecurityException is
 * thrown with every collected rejection attached as suppressed.
 */
package io.torronix.android.app.init.setup;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.TransformingSequence;

import unnamed.LambdaDispatcher;

public final class AnyOfJarVerifier implements LoadDeveloperOptionsAgenda.JarVerifier {

    public final List<LoadDeveloperOptionsAgenda.JarVerifier> verifiers;

    public AnyOfJarVerifier(List<LoadDeveloperOptionsAgenda.JarVerifier> verifiers) {
        this.verifiers = verifiers;
    }

    @Override
    public void verify(File file) {
        ArrayList<Throwable> exceptions = new ArrayList<>();
        Sequence verifierSequence = CollectionsKt.asSequence(verifiers);
        TransformingSequence results = new TransformingSequence<>(verifierSequence, new LambdaDispatcher(this, file));
        Iterator iterator = results.iterator();
        while (iterator.hasNext()) {
            // A null throwable from the result marks acceptance; anything else counts as a
            // rejection.
            Throwable exception = Result.a(((Result) iterator.next()).c);
            // One accepting verifier is enough.
            if (exception == null) {
                return;
            }
            exceptions.add(exception);
        }
        // With an empty verifier list the loop never runs, so this is thrown with nothing
        // suppressed.
        SecurityException generalException = new SecurityException("Unexpected package.");
        for (Throwable exception : exceptions) {
            generalException.addSuppressed(exception);
        }
        throw generalException;
    }
}
