/*
 * Declares the power action contract and the wire-coded types that the platform's power commands
 * pick.
 */
package sos.cc.action.device.power

/**
 * A power action the platform asks for, now or on a schedule.
 */
interface PowerAction {

    /**
     * The power types in the order of their wire codes: a type's ordinal is the powerType number
     * the platform sends (0 restarts the app, 4 turns the display on, ...).
     */
    enum class Type {
        /**
         * Inserting or reordering an entry shifts every later ordinal, and with it the platform
         * code each type answers to.
         */
        APP_RESTART,
        REBOOT,
        RESTART_BOOTLOADER,
        RESTART_RECOVERY,
        DISPLAY_POWER_ON,
        DISPLAY_POWER_OFF,
        BACKUP_RESTART,
    }
}
