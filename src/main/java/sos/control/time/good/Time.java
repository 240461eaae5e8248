/*
 * Wraps one long as an immutable value whose ordering, equality and hash all depend on that number
 * alone.
 */
package sos.control.time.good;

public final class Time implements Comparable {
  public final long value;

  public Time(long value) {
    this.value = value;
  }

  @Override
  public final int compareTo(Object other) {
    // Comparing with a non-Time throws ClassCastException, and comparing with null throws
    // NullPointerException.
    long otherValue = ((Time) other).value;
    long value = this.value;
    return value < otherValue ? -1 : value == otherValue ? 0 : 1;
  }

  @Override
  public final boolean equals(Object other) {
    boolean isTime = other instanceof Time;
    boolean result = false;
    if (isTime) {
      long otherValue = ((Time) other).value;
      if (this.value == otherValue) {
        result = true;
      }
    }
    return result;
  }

  @Override
  public final int hashCode() {
    long value = this.value;
    // Folds the high 32 bits into the low ones before truncating; for value 2^32+1, 1 is xored in,
    // giving 2^32, which truncates to 0.
    return (int) (value ^ value >>> 32);
  }

  @Override
  public final String toString() {
    return new StringBuilder("Time(value=").append(value).append(")").toString();
  }
}
