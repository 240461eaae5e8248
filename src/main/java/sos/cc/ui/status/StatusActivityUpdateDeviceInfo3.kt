/*
 * Fills the details text with the brand and model, then a line holding the serial number, both
 * looked up for the current configuration locale.
 */
package sos.cc.ui.status

import android.text.Spannable
import android.text.SpannableString
import android.text.style.TypefaceSpan

internal suspend inline fun StatusActivity.showSerialNumber()
{
    val locale = resources.configuration.locale
    val sn = getSerialNumber(locale)
    val text = getBrandModel(locale) + "\nS/N: $sn"
    val span = SpannableString(text)
    // Only the serial number itself is shown in a monospace font.
    val monospace = TypefaceSpan("monospace")
    // The span covers pos until pos + sn.length, so a 12-character serial found at offset 15 is
    // styled from 15 to 27, exclusive.
    val pos = text.indexOf(sn)
    span.setSpan(monospace, pos, pos + sn.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    lines.detailsText.text = span
}
