/*
 * A per-thread holder whose first get() on each thread stores the value returned by
 * RandomUtils.a().
 */
package unnamed;

import org.apache.commons.lang3.RandomUtils;

public final class RandomThreadLocal extends ThreadLocal {
    public final RandomSupplier generator;

    public RandomThreadLocal(RandomSupplier generator) {
        this.generator = generator;
    }

    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        // getClass() only makes a null generator throw; the generator is not otherwise used.
        this.generator.getClass();
        return RandomUtils.a();
    }
}
