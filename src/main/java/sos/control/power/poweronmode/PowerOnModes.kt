package sos.control.power.poweronmode

/**
 * Controls the power on mode of the device.
 */
public interface PowerOnModes {

    /**
     * Sets the power on mode, which will be used after the device is turned off and on again.
     *
     * @param mode The power mode to potentially set after a restart. The actual set power mode is dependent on the device.
     * @throws UnsupportedOperationException If the power on mode is not supported. Use [canSetPowerOnMode] to check whether setting power on modes is supported before calling this method.
     * @throws SecurityException if the setting is not allowed
     */
    public suspend fun setPowerOnMode(mode: PowerOnMode)

    /**
     * Checks whether setting power on modes is supported.
     */
    public suspend fun canSetPowerOnMode(): Boolean

}
