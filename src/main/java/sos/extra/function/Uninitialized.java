/*
 * Holds one shared instance; the private constructor keeps any other instance from being created.
 */
package sos.extra.function;

final class Uninitialized {
  public static final Uninitialized INSTANCE = new Uninitialized();
  private Uninitialized() {
  }
}
