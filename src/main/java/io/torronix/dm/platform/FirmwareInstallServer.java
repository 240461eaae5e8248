package io.torronix.dm.platform;

import androidx.annotation.Keep;

/**
 * Defines what server side to use to install firmware.
 */
@Keep
public enum FirmwareInstallServer {
    AUTO,
    PLATFORM,
    SYSTEM,
}
