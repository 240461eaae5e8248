/*
 * An iterator that yields its value once. After that, hasNext is false and next throws
 * NoSuchElementException.
 */
package dev.zacsweers.metro.internal

private class SingletonIterator<T>(val value: T) : Iterator<T> {
  private var consumed = false

  override fun hasNext(): Boolean = !consumed

  override fun next(): T {
    if (consumed) throw NoSuchElementException()
    consumed = true
    return value
  }
}
