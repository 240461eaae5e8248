/*
 * Holds an installed package's version; the other constructor arguments are not stored.
 */
package io.torronix.dm.installer

import io.torronix.dm.installer.version.Version

class InstalledApp(packageName: String, val version: Version, signatureSha256: String)
