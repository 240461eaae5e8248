/*
 * Turns a content-provider update into a table and a column-to-value map, throwing
 * IllegalArgumentException when the ContentValues don't fit the URI form; the optional key from
 * Arguments picks which layout is accepted.
 */
package sos.dev.options.provider

import android.content.ContentValues
import android.net.Uri

internal class UpdateArguments(uri: Uri, contentValues: ContentValues?, selection: String?, selectionArgs: Array<out String>?) {

    /** Incoming uri.authority — for better error message */
    private val authority: String? =
        uri.authority

    //// Outgoing arguments
    val table: String
    val values: Map<String, String?>

    init {
        //// INFO: 'intermediate' property should not be leaked from constructor
        val arguments = Arguments(uri, selection, selectionArgs, true)

        // Set before values so that insufficientArguments can put the table into its message.
        table = arguments.table

        values = contentValues.let { cv ->
            when (cv) {
                null -> insufficientArguments("contentValues == null")

                else -> buildMap<String, String?> {
                    // With no key, every entry is copied as name => value, e.g. {a=1, b=null};
                    // with a key, only the single 'value' entry is stored under it.
                    when (val itemId = arguments.key) {
                        null -> cv.keySet()                                         // (cv != null) implied
                            .forEach { key ->
                                put(key, cv.getAsString(key))
                            }

                        else -> when {
                            !cv.containsKey("value") -> {
                                insufficientArguments("value is missing")
                            }

                            // Extra entries fail, e.g. {value, other} has size 2.
                            cv.size() != 1 -> {
                                insufficientArguments("exactly 'value' is required")
                            }

                            else -> {
                                put(itemId, cv.getAsString("value"))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns Nothing, so it can end expression branches; the message shows both accepted URI
     * forms.
     */
    private fun insufficientArguments(errorDescription: String): Nothing {
        throw IllegalArgumentException(
            """
            $errorDescription
            Supported SQL:
              uri content://$authority/${table}/some_name with bound 'value'
              uri content://$authority/$table with one or more bound 'name => value'
        """.trimIndent()
        )
    }
}
