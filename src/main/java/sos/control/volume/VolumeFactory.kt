@file:JvmName("VolumeFactory")

package sos.control.volume

/*
 * Kotlin entry points of the factories in VolumeFactoryKt, and the mapping between a volume and an
 * index in a device's range.
 */

fun fromSteps(value: Int, steps: Int): Volume = VolumeFactoryKt.fromSteps(value, steps)

@JvmName("intFromSteps")
fun Int.fromSteps(steps: Int): Volume = VolumeFactoryKt.fromSteps(this, steps)

/** The volume of [percent] in 0..100. */
fun fromInt(percent: Int): Volume = Volume.fromInt(percent)

fun Float.fromFraction(): Volume = VolumeFactoryKt.fromFraction(this)

fun volumeOf(level: Float): Volume = VolumeFactoryKt.fromFraction(level)

/** The volume of [index] in [range], e.g. 5 in 0..15 gives 1/3. */
fun volumeOf(index: Int, range: IntRange): Volume = VolumeFactoryKt.fromSteps(index - range.first, range.last - range.first)

fun Int.toVolume(range: IntRange): Volume = volumeOf(this, range)

/** The index in [range] for this volume, e.g. 1/3 on 0..15 gives 5. */
fun Volume.toStreamIndex(range: IntRange): Int = scale(range.last - range.first) + range.first
