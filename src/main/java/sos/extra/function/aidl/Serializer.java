/*
 * Converts a value of type T into a byte array.
 */
package sos.extra.function.aidl;

public interface Serializer<T> {
    byte[] serialize(T component);
}
