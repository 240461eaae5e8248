/*
 * Empty interface that declares no methods for implementers to provide.
 */
package sos.dev.options.manager;

public interface DeveloperOptionsManager {
}
