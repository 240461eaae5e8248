/*
 * A single check on a jar file that signals rejection by throwing, as AnyOfOpenModuleSpec does.
 */
package io.torronix.display.open.spec;

import java.io.File;

public interface OpenModuleSpec {
    void verifyJar(File jarFile);
}
