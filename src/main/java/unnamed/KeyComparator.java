/*
 * Comparator that tries key selectors in order: the first selector whose keys differ decides, so
 * later selectors only break ties.
 */
package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

public final class KeyComparator implements Comparator {
    public final Function1[] selectors;

    public KeyComparator(Function1[] function1Arr) {
        this.selectors = function1Arr;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        for (Function1 function1 : this.selectors) {
            // compareValues ranks a null key below any non-null one; with no selectors, every pair
            // compares equal.
            int a = ComparisonsKt.compareValues((Comparable) function1.invoke(obj), (Comparable) function1.invoke(obj2));
            if (a != 0) {
                return a;
            }
        }
        return 0;
    }
}
