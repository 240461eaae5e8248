/*
 * Chooses a display type and interface pair and lists or applies resolution modes for it through
 * abstract hooks that subclasses supply. findEnabledPair maps each value of indices into a pair
 * via a LambdaDispatcher bound to this object and keeps the first pair whose second value is
 * non-zero. getSupportedModes and setMode each call findEnabledPair afresh and read the pair as
 * (displayType, displayInterface). They pass it to listModes or applyMode and then log the outcome
 * at debug level.
 */
package sos.control.screen.resolution.giada;

import android.util.Log;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import timber.log.Timber;
import timber.log.Tree;

import unnamed.LambdaDispatcher;
import unnamed.StringBuilders;

public abstract class AbstractDisplayOutputManagerWrapper implements DisplayOutputManagerWrapper {

    private static final Companion Companion = new Companion();
    /**
     * Shared by every subclass; all messages carry the tag GiadaScreenResolution.
     */
    public static final Tree logger = Timber.INSTANCE.tagged("GiadaScreenResolution");

    /**
     * Candidate values, built by CollectionsKt.f from 0 and 1, that findEnabledPair walks in this
     * order.
     */
    public static final List indices = (List) CollectionsKt.f(Integer.valueOf(0), Integer.valueOf(1));

    // Returns the first mapped pair whose second value is non-zero.
    public final Pair findEnabledPair() {
        // Kotlin sequences are lazy, so a value is mapped only when the loop asks for it; once a
        // pair matches, later values are never mapped.
        Sequence<Pair<Integer, Integer>> sequence = SequencesKt.map((Sequence) CollectionsKt.asSequence((Iterable) indices), (Function1) new LambdaDispatcher(0, this));
        Iterator<Pair<Integer, Integer>> it = sequence.iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            if (((Number) pair.getSecond()).intValue() != 0) {
                return pair;
            }
        }
        // Reached when every mapped pair has a zero second value; callers of getSupportedModes and
        // setMode receive this exception too.
        throw new NoSuchElementException("Sequence contains no element matching the predicate.");
    }

    public final List getSupportedModes() {
        Pair pair = findEnabledPair();
        int displayType = ((Number) pair.getFirst()).intValue();
        int displayInterface = ((Number) pair.getSecond()).intValue();
        String[] modes = listModes(displayType, displayInterface);
        List list;
        // A null array from the subclass becomes an empty list, so callers never receive null.
        if (modes != null) {
            list = ArraysKt.e(modes);
        } else {
            list = EmptyList.INSTANCE;
        }
        // The check keeps the message from being built when debug output is off.
        if (logger.isLoggable(Log.DEBUG, null)) {
            logger.rawLog(Log.DEBUG, null, null, StringBuilders.concatToBuilder("[", displayType, "/", displayInterface, "] Supported modes: ").append(list).toString());
        }
        return list;
    }

    public final void setMode(String mode) {
        Pair pair = findEnabledPair();
        int displayType = ((Number) pair.getFirst()).intValue();
        int displayInterface = ((Number) pair.getSecond()).intValue();
        applyMode(displayType, displayInterface, mode);
        if (logger.isLoggable(Log.DEBUG, null)) {
            logger.rawLog(Log.DEBUG, null, null, StringBuilders.concatToBuilder("[", displayType, "/", displayInterface, "] New mode: ").append(mode).toString());
        }
    }

    public abstract String getMode(int displayType, int displayInterface);

    public abstract int getDisplayInterface(int displayType);

    /**
     * Subclass hook; it may return null, which getSupportedModes treats as no modes.
     */
    public abstract String[] listModes(int displayType, int displayInterface);

    public abstract void applyMode(int displayType, int displayInterface, String mode);

    public static final class Companion {}
}
