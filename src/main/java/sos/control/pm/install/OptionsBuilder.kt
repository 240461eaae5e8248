/*
 * Mutable install flags, both false by default, optionally seeded from an existing Options
 * instance.
 */
package sos.control.pm.install

class OptionsBuilder() {

    var allowDowngrade: Boolean = false
    var verifySignature: Boolean = false

    constructor(options: Options) : this() {
        allowDowngrade = options.allowDowngrade
        verifySignature = options.replaceExisting
    }
}
