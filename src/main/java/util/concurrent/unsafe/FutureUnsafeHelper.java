/*
 * Atomically replaces an object field at a raw offset inside an AbstractFuture through
 * sun.misc.Unsafe, reporting whether the swap took place.
 */
package util.concurrent.unsafe;

import com.google.common.util.concurrent.AbstractFuture;

import sun.misc.Unsafe;

public abstract class FutureUnsafeHelper {

    public static boolean compareAndSetField(sun.misc.Unsafe unsafe,
                                      AbstractFuture<?> field,
                                      long offset,
                                      Object oldValue,
                                      Object newValue) {
        // A failed swap is retried only while the field still holds oldValue by reference; once
        // another value is seen, false is returned.
        do {
            if (unsafe.compareAndSwapObject(field, offset, oldValue, newValue)) {
                return true;
            }
        } while (unsafe.getObject(field, offset) == oldValue);
        return false;
    }
}
