/*
 * A function object that returns a new Credentials built with its default constructor each time it
 * is invoked.
 */
package sos.cc.injection

import io.torronix.vendor.panasonic.sicp.client.Credentials

internal object PanasonicSicpModuleProvidePanasonicSicpClient1 : () -> Credentials {

    override fun invoke(): Credentials {
        return Credentials()
    }
}
