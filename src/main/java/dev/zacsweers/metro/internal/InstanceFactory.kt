/*
 * A Factory and Lazy that returns the one instance it was built with, cast to T without checking.
 * It always reports itself initialized, and its equality, hash and string form come from that
 * instance.
 */
package dev.zacsweers.metro.internal

public class InstanceFactory<T : Any>(
  private val instance: Any?
) : Factory<T>, Lazy<T> {

  override fun isInitialized(): Boolean = true

  @Suppress("UNCHECKED_CAST")
  override val value: T
    get() = instance as T

  @Suppress("UNCHECKED_CAST")
  public override fun invoke(): T = instance as T

  public override fun equals(other: Any?): Boolean {
    return if (other is InstanceFactory<*>) {
      instance == other.instance
    } else false
  }

  public override fun hashCode(): Int = instance.hashCode()

  public override fun toString(): String = "$instance"
}
