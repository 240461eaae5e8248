/*
 * Declares no members; it serves as the type InMemoryDebug implements.
 */
package sos.debug;

public interface Debug {
}
