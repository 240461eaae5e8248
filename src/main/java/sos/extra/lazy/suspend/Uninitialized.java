/*
 * Singleton: the private constructor makes INSTANCE the only instance, so it can be compared by
 * identity.
 */
package sos.extra.lazy.suspend;

final class Uninitialized {
    public static final Uninitialized INSTANCE = new Uninitialized();

    private Uninitialized() {}
}
