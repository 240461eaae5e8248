package sos.dev.options.provider

import android.net.Uri

internal class QueryArguments(uri: Uri, selection: String?, selectionArgs: Array<out String>?) {

    //// INFO: 'intermediate' property should not be leaked from constructor
    private val arguments: Arguments = Arguments(uri, selection, selectionArgs, true)

    val table: String =
        arguments.table

    /**
     * Null when no ids were parsed. Delete demands them instead.
     */
    val projection: List<String>? =
        arguments.names?.asList()

    /**
     * Null when the uri names no single item.
     */
    val column: String? =
        arguments.key
}
