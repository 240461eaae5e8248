/*
 * Converts a Brightness into a single float value.
 */
package sos.control.brightness.aidl

import sos.control.brightness.Brightness

/**
 * Relative returns its fraction unchanged, and Automatic returns -1.
 */
fun Brightness.brightnessToFloat(): Float = when (this) {
    is Brightness.Relative -> fraction
    is Brightness.Automatic -> -1f
}
