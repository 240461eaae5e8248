package sos.cc.injection

/**
 * An object with no members or provider methods.
 */
object PanasonicSicpModule
