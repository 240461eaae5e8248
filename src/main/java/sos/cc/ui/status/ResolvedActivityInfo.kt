/*
 * Holds one launchable activity as an intent, label and icon, with value equality: intents are
 * compared by their intent-scheme URI string and icons by their constant state, and hashCode mixes
 * the same four fields so equal objects hash alike.
 */
package sos.cc.ui.status

import android.content.Intent
import android.graphics.drawable.Drawable

class ResolvedActivityInfo(
    val intent: Intent,
    val label: CharSequence,
    val icon: Drawable,
) {

    /**
     * Always -1, so rank never makes two instances differ.
     */
    val rank: Int = -1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ResolvedActivityInfo

        if (intent.toUri(Intent.URI_INTENT_SCHEME) != other.intent.toUri(Intent.URI_INTENT_SCHEME)) return false
        if (label != other.label) return false
        if (icon.constantState != other.icon.constantState) return false
        if (rank != other.rank) return false

        return true
    }

    override fun hashCode(): Int {
        var result = intent.toUri(Intent.URI_INTENT_SCHEME).hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + (icon.constantState?.hashCode() ?: 0)
        result = 31 * result + rank
        return result
    }

    companion object
}
