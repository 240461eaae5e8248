@file:JvmName("BrightnessFactory")

package sos.control.brightness

/*
 * Kotlin entry points of the factories in BrightnessFactoryKt: a level as a fraction, as steps out
 * of a maximum, or as a value in a range.
 */

fun fromFloat(value: Float): Brightness.Relative = BrightnessFactoryKt.fromFloat(value)

fun Float.fromFraction(): Brightness.Relative = BrightnessFactoryKt.fromFloat(this)

fun fromIntRatio(number: Int, scale: Int): Brightness.Relative = BrightnessFactoryKt.fromIntRatio(number, scale)

@JvmName("intFromIntRatio")
fun Int.fromIntRatio(rangeTo: Int): Brightness.Relative = BrightnessFactoryKt.fromIntRatio(this, rangeTo)

fun fromSteps(steps: Int, max: Int): Brightness.Relative = BrightnessFactoryKt.fromIntRatio(steps, max)

fun fromSteps(steps: Int, max: UInt): Brightness.Relative = fromSteps(steps, max.toInt())

@JvmName("intFromSteps")
fun Int.fromSteps(max: Int): Brightness.Relative = fromSteps(this, max)

fun fromIntRange(value: Int, range: IntRange): Brightness.Relative = BrightnessFactoryKt.fromIntRange(value, range)
