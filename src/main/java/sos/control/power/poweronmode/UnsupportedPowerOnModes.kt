/*
 * Reports no support, and any attempt to set a mode throws UnsupportedOperationException.
 */
package sos.control.power.poweronmode

public object UnsupportedPowerOnModes : PowerOnModes {

    override suspend fun setPowerOnMode(mode: PowerOnMode) {
        throw UnsupportedOperationException()
    }

    override suspend fun canSetPowerOnMode() = false

}
