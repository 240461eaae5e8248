/*
 * Carries requests from other processes to the accessibility service running in this process.
 * Queries and calls name an AccessibilityCommand class. The class is built by reflection, run on
 * the connected service, and waited for on the binder thread with runBlocking. A coroutine scope
 * started in onCreate collects the service's connection flow and turns each later change into a
 * change notification on the base URI, so observers learn of a connect or disconnect without
 * polling. baseUri needs the attached context.
 */
package sos.a11y.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import sos.a11y.service.AccessibilityCommand
import sos.a11y.service.SosAccessibilityService

/**
 * The other processes' way to the accessibility service, at authority "<package>.a11y", which
 * [sos.a11y.manager.SosAccessibilityClient] uses:
 * - a query of the base URI answers (an empty cursor) while the service is connected, else null;
 *   observers of the base URI are told when that changes;
 * - a query of the base URI plus a command's class name performs that [AccessibilityCommand] on
 *   the service and answers when it is done; cancelling the query cancels the command;
 * - a call of a command's class name with a method and arguments performs that on the service and
 *   answers with the command's bundle.
 */
class SosAccessibilityProvider : ContentProvider() {

    /**
     * Lives as long as the provider and nothing here cancels it. SupervisorJob keeps one failing
     * child from cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onCreate(): Boolean {
        // drop(1) skips the first value collected, so only later changes notify. The notification
        // carries no state, and observers query the base URI again to learn it.
        SosAccessibilityService.connectedInstanceFlow
            .drop(1)
            .onEach { context?.contentResolver?.notifyChange(baseUri(), null) }
            .launchIn(scope)
        return true
    }

    /**
     * Rebuilt from the package name on each call. The context is set when the provider is
     * attached, before onCreate runs.
     */
    private fun baseUri(): Uri = Uri.parse("content://${context!!.packageName}.a11y")

    /**
     * A query without a signal delegates with null, so it cannot be cancelled.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? =
        query(uri, projection, selection, selectionArgs, sortOrder, null)

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
        cancellationSignal: CancellationSignal?,
    ): Cursor? {
        // The base URI has no path, so its last segment is null. Any other URI must end in a fully
        // qualified class name.
        val commandName = uri.lastPathSegment
        if (commandName == null) {
            // requireInstance throws while the service is disconnected, which becomes a null
            // cursor. A connected service gets an empty cursor with no columns.
            return runCatching { SosAccessibilityService.requireInstance() }.getOrNull()?.let { MatrixCursor(emptyArray()) }
        }
        // The class must be loadable here, implement AccessibilityCommand and have a no-argument
        // constructor, or these reflective calls throw.
        val command = Class.forName(commandName).asSubclass(AccessibilityCommand::class.java)
            .getDeclaredConstructor().newInstance()
        // Fetched once, before the command runs; this throws rather than waiting for a connection.
        val service = SosAccessibilityService.requireInstance()
        // Runs on the calling thread; a failure or the cancellation is thrown to the caller.
        runBlocking {
            // async gives the command its own Job that the signal can cancel, and runBlocking
            // returns only after that Job finishes.
            val performing = async { command.perform(service) }
            // Set after the command starts; if the signal was already cancelled,
            // CancellationSignal invokes the listener at once.
            cancellationSignal?.setOnCancelListener { performing.cancel() }
            performing.await()
        }
        // Success is only the arrival of a non-null cursor; it holds nothing to read.
        return MatrixCursor(emptyArray())
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        val command = Class.forName(method).asSubclass(AccessibilityCommand::class.java)
            .getDeclaredConstructor().newInstance()
        // The service is fetched before arg is checked, so a disconnected service fails first even
        // when arg is missing.
        val service = SosAccessibilityService.requireInstance()
        // Here method carries the class name and arg the command's own method name. A null arg
        // throws IllegalArgumentException before the command runs, and null extras become an empty
        // Bundle.
        return runBlocking { command.call(service, requireNotNull(arg) { "missing method" }, extras ?: Bundle()) }
    }

    /**
     * No MIME types; results are only empty cursors or bundles.
     */
    override fun getType(uri: Uri): String? = null

    /**
     * Only query and call are served, and every write throws.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException()

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = throw UnsupportedOperationException()

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException()
}
