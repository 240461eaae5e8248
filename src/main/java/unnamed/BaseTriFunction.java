/*
 * Abstract base that adds nothing to Kotlin's three-argument function interface.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public abstract class BaseTriFunction
        implements Function3 {}
