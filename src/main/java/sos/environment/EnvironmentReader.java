/*
 * Lets callers observe the environment as a Kotlin flow of Environment values.
 */
package sos.environment;

import kotlinx.coroutines.flow.Flow;

public interface EnvironmentReader {
    Flow<Environment> observeEnvironment();
}
