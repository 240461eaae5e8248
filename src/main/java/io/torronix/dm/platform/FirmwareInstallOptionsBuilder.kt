/*
 * A mutable holder whose only setting, server, starts at FirmwareInstallServer.AUTO.
 */
package io.torronix.dm.platform

/**
 * Builds [FirmwareInstallOptions]; a new builder lets the platform pick the server.
 */
class FirmwareInstallOptionsBuilder {
    var server: FirmwareInstallServer = FirmwareInstallServer.AUTO
}
