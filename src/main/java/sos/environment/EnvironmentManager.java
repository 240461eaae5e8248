/*
 * Joins environment reading and writing in one type, so a single object can fill both roles.
 */
package sos.environment;

public interface EnvironmentManager extends EnvironmentReader, EnvironmentWriter {
}
