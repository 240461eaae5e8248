/*
 * Carries firmware install settings, copying the server from a builder; DEFAULT takes a fresh
 * builder's server.
 */
package io.torronix.dm.platform

class FirmwareInstallOptions(builder: FirmwareInstallOptionsBuilder) {
    val server: FirmwareInstallServer = builder.server

    companion object {
        val DEFAULT = FirmwareInstallOptions(FirmwareInstallOptionsBuilder())
    }
}
