/*
 * Ignores its argument and always returns the stored long, boxed as a Long.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class LongConstantFunction implements Function1 {
   public final long value;

   public LongConstantFunction(long value) {
      this.value = value;
   }

   @Override
   public final Object invoke(Object ignored) {
      return this.value;
   }
}
