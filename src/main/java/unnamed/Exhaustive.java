/*
 * Lets Java code end an unmatched exhaustive when the way Kotlin does, by throwing
 * NoWhenBranchMatchedException.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** The failure of an exhaustive when that no branch matched, as Kotlin throws it. */
public final class Exhaustive {
    private Exhaustive() {
    }

    public static void fail() {
        throw new NoWhenBranchMatchedException();
    }
}
