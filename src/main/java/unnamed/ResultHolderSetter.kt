/*
 * Writes into the shared Ref holder by selector: selector 0 stores the first capture group of the
 * serial regex found in a string, and every other selector stores the value as a JsonElement.
 */
package unnamed

import kotlinx.serialization.json.JsonElement
import sos.identity.android.CpuInfoIdentityManager
import kotlin.jvm.internal.Ref

class ResultHolderSetter(val holder: Ref.ObjectRef<Any?>, val selector: Int) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (selector) {
            0 -> {
                val string: String = value as String
                val match: MatchResult? = (CpuInfoIdentityManager.serialRegex.find(string))
                // A string with no match leaves the holder's earlier element unchanged.
                if (match != null) {
                    holder.element = match.groupValues.get(1)
                }
                return
            }
            else -> {
                val jsonElement: JsonElement = value as JsonElement
                holder.element = jsonElement
                return
            }
        }
    }

}
