/*
 * Each constant converts from its own unit to every unit, and convert(value, unit) turns a value
 * expressed in unit into the receiver's unit by calling unit's to-method for the receiver. For
 * example, KELVINS.convert(212.0, DEGREES_FAHRENHEIT) calls DEGREES_FAHRENHEIT.toKelvin and gives
 * 373.15.
 */
package sos.info.temperature

enum class TemperatureUnit {

  KELVINS {
    override fun toKelvin(value: Double) = value
    override fun toCelsius(value: Double) = value - 273.15
    override fun toFahrenheit(value: Double) = value * 1.8 - 459.67
    override fun convert(value: Double, unit: TemperatureUnit) = unit.toKelvin(value)
  },

  DEGREES_CELSIUS {
    override fun toKelvin(value: Double) = value + 273.15
    override fun toCelsius(value: Double) = value
    override fun toFahrenheit(value: Double) = value * 1.8 + 32.0
    override fun convert(value: Double, unit: TemperatureUnit) = unit.toCelsius(value)
  },

  DEGREES_FAHRENHEIT {
    override fun toKelvin(value: Double) = (value + 459.67) * (5.0 / 9.0)
    override fun toCelsius(value: Double) = (value - 32.0) * (5.0 / 9.0)
    override fun toFahrenheit(value: Double) = value
    override fun convert(value: Double, unit: TemperatureUnit): Double = unit.toFahrenheit(value)
  }

  ;

  abstract fun toKelvin(value: Double): Double

  abstract fun toCelsius(value: Double): Double

  abstract fun toFahrenheit(value: Double): Double

  /**
   * The receiver is the target and unit is the source, so swapping them runs the inverse
   * conversion.
   */
  abstract fun convert(value: Double, unit: TemperatureUnit): Double

}
