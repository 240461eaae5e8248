/*
 * Converts a reading in unit to kelvins and throws IllegalArgumentException below absolute zero,
 * as for -300 °C, which gives -26.85.
 */
package sos.info.temperature

fun Double.toKelvinsChecked(unit: TemperatureUnit): Double =
  TemperatureUnit.KELVINS.convert(this, unit)
    .also {
      require(it >= 0.0) { "Value must be above or equal to absolute zero." }
    }
