/*
 * Wraps an absolute temperature stored in kelvins that converts to other units through
 * TemperatureUnit and sorts by its kelvin value. toString always renders in kelvins, choosing
 * scientific notation, up to seven decimals, or a magnitude-based decimal count, and reuses
 * per-thread cached formats.
 */
package sos.info.temperature

import java.text.DecimalFormat
import java.text.NumberFormat
import kotlin.concurrent.getOrSet
import kotlin.math.abs

@JvmInline
value class Temperature(val kelvins: Double) : Comparable<Temperature> {

  /**
   * Delegates to the target unit's convert with KELVINS as the source, so DEGREES_CELSIUS yields
   * kelvins - 273.15.
   */
  fun inUnit(unit: TemperatureUnit): Double =
    unit.convert(kelvins, TemperatureUnit.KELVINS)

  override fun toString(): String {
    if (kelvins.isInfinite()) return kelvins.toString()
    // Also matches -0.0.
    if (kelvins == 0.0) return "0K"
    val unit = TemperatureUnit.KELVINS
    val value = inUnit(unit)
    // Tiny values use scientific notation, values below one get up to 7 decimals.
    val scientific = value < 1e-06
    val maxDecimals = if (!scientific && value < 1.0) 7 else 0
    val formatted = when {
      scientific -> {
        // Built once per thread because DecimalFormat is not thread-safe; its symbols are
        // reassigned on every use just below.
        val format = scientificFormat.getOrSet {
          DecimalFormat("0E0", rootNegativeExpFormatSymbols).apply { minimumFractionDigits = 2 }
        }
        format.decimalFormatSymbols =
          if (value >= 1.0 || value <= -1.0) rootPositiveExpFormatSymbols else rootNegativeExpFormatSymbols
        format.format(value)
      }
      maxDecimals > 0 ->
        createFormatForDecimals(0)
          .apply { maximumFractionDigits = maxDecimals }
          .format(value)
      else -> {
        val absValue = abs(value)
        // For example, 42.0 gets one decimal and 300.0 gets none.
        val decimals = when {
          absValue < 1.0 -> 3
          absValue < 10.0 -> 2
          absValue < 100.0 -> 1
          else -> 0
        }
        // Precisions inside the cached range reuse a per-thread format, and others build a fresh
        // one.
        val format: NumberFormat = if (decimals < precisionFormats.size) {
          precisionFormats[decimals].getOrSet { createFormatForDecimals(decimals) }
        } else {
          createFormatForDecimals(decimals)
        }
        format.format(value)
      }
    }
    val symbol = when (unit) {
      TemperatureUnit.KELVINS -> "K"
      TemperatureUnit.DEGREES_CELSIUS -> "\u00b0C"
      TemperatureUnit.DEGREES_FAHRENHEIT -> "\u00b0F"
    }
    return formatted + symbol
  }

  override fun compareTo(other: Temperature) = kelvins.compareTo(other.kelvins)

  companion object
}
