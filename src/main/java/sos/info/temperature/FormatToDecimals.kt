/*
 * Shared number formatting, built from three parts. Two Locale.ROOT symbol sets differ only in the
 * exponent separator. DecimalFormat is not thread-safe, so formats are kept in per-thread slots. A
 * builder makes formats with a fixed number of decimals.
 */
@file:JvmName("FormatToDecimalsKt")

package sos.info.temperature

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** Symbols of a scientific format whose exponent is negative ("1.5E-7"). */
@JvmField
val negativeExponentSymbols: DecimalFormatSymbols =
    DecimalFormatSymbols(Locale.ROOT).apply { exponentSeparator = "E" }

/** Symbols of a scientific format whose exponent is positive ("1.5E+7"). */
@JvmField
val positiveExponentSymbols: DecimalFormatSymbols =
    DecimalFormatSymbols(Locale.ROOT).apply { exponentSeparator = "E+" }

/** One scientific format a thread, built on first use. */
@JvmField
val scientificFormat: ThreadLocal<DecimalFormat> = ThreadLocal()

/** Formats a thread for 0 to 3 fraction digits, built on first use. */
@JvmField
val precisionFormats: Array<ThreadLocal<DecimalFormat>> = Array(4) { ThreadLocal() }

/** A plain format with exactly [decimals] fraction digits, rounding half up. */
fun createFormatForDecimals(decimals: Int): DecimalFormat =
    DecimalFormat("0", negativeExponentSymbols).apply {
        // Raising the minimum fraction digits above the pattern's zero also raises the maximum, so
        // decimals 2 formats 21.456 as "21.46". With decimals 0 the pattern "0" stays as is, and
        // HALF_UP turns 21.5 into "22".
        if (decimals > 0) minimumFractionDigits = decimals
        roundingMode = RoundingMode.HALF_UP
    }
