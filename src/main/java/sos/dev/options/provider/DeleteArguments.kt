package sos.dev.options.provider

import android.net.Uri

/**
 * Parses with the last flag false, unlike query and update. Reading selectionArgs throws
 * NullPointerException when no ids were parsed.
 */
internal class DeleteArguments(uri: Uri, selection: String?, selectionArgs: Array<out String>?) {

    //// INFO: 'intermediate' property should not be leaked from constructor
    private val arguments: Arguments = Arguments(uri, selection, selectionArgs, false)

    val table: String =
        arguments.table

    /** DELETE can't (shouldn't) be made with 'name' => 'value' construction */
    val selectionArgs: List<String> =
        arguments.names!!.asList()

}
