/*
 * Keeps an in-memory, process-wide table that maps random content URIs under each subclass's
 * authority to real file or content URIs, so other apps can be granted only the mapping URI. Code
 * in this app calls mapUri, which reaches insert through the content resolver; insert stores a
 * fresh UUID URI in the table for that authority. Later reads through getType, query, openFile or
 * openAssetFile look the URI up and serve the real target while the calling Binder identity is
 * cleared. unmapUri or deleteMappingUri removes an entry through delete. Inserts and removals lock
 * the companion object, and entries last only as long as the process.
 */
package sos.extra.fileprovider.mapping

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.content.pm.ProviderInfo
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Binder
import android.os.ParcelFileDescriptor
import android.os.Process
import android.provider.OpenableColumns
import android.util.Log
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileNotFoundException
import java.util.UUID
import kotlin.reflect.KClass

/**
 * A base [ContentProvider] that maps a public URI to an arbitrary
 * internal URI that is not supported by [FileProvider][androidx.core.content.FileProvider].
 *
 * Subclasses of this class should be directly added to the application manifest as follows, and should determine
 * their [authority] using [resolveAuthority]:
 *  ```xml
 * <provider
 *  android:name=".MyMappingProvider"
 *  android:authorities="${applicationId}.mydomain.provider"
 *  android:exported="false"
 *  android:grantUriPermissions="true"
 *  android:permission="android.permission.MANAGE_DOCUMENTS"
 * />
 * ```
 */
abstract class MappingFileProvider : ContentProvider() {

    /**
     * The authority from the manifest.
     */
    private lateinit var authority: String

    /**
     * A [UriMatcher] that matches against the [authority].
     */
    private lateinit var uriMatcher: UriMatcher

    /**
     * Updates [authority] and [uriMatcher].
     */
    override fun attachInfo(context: Context, info: ProviderInfo) {
        // The authority and matcher are set before the checks and before super.attachInfo, so they
        // exist by the time any other call can arrive.
        authority = info.authority
        uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply { addURI(authority, "mappings", 0) }

        // An exported provider is accepted only if it has a read permission, and
        // grantUriPermissions must be on. Throwing here stops the provider from attaching at all.
        if (info.exported && info.readPermission == null) throw SecurityException("Provider must not be exported")
        if (!info.grantUriPermissions) throw SecurityException("Provider must grant uri permissions")

        super.attachInfo(context, info)
    }

    /**
     * Requires a non-null context reference.
     */
    private fun contextOrThrow(): Context = context ?: throw IllegalStateException("context == null")

    /**
     * Removes a mapping.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        // Only callers running under this app's own UID may delete. A missing mapping or unknown
        // authority makes removeMapping throw IllegalArgumentException, which becomes 0 rows, and
        // deleteMappingUri logs that as a warning.
        if (Binder.getCallingUid() != Process.myUid()) throw UnsupportedOperationException("No external deletes")
        return try {
            removeMapping(uri)
            1
        } catch (ex: IllegalArgumentException) {
            0
        }
    }

    /**
     * Resolves a mapping and returns its mime type.
     */
    override fun getType(uri: Uri): String? {
        val realUri = resolveMapping(uri) ?: return null
        // The calling identity is cleared so the resolver call runs with this app's identity, not
        // the caller's. The finally block restores it even when the lookup throws.
        val ident = Binder.clearCallingIdentity()
        try {
            return if (realUri.scheme == "file") {
                File(realUri.schemeSpecificPart).let { mappedFile ->
                    mappedFile.name.let { name ->
                        if (name.indexOf('.').let { dotPos -> dotPos >= 0 }) {
                            // The extension starts after the first dot, so for "report.tar.gz" the
                            // lookup is for "tar.gz". A name with no dot, or an extension
                            // MimeTypeMap does not know, falls back to application/octet-stream.
                            name.substring(name.indexOf('.') + 1).let { dotExtension ->
                                MimeTypeMap.getSingleton().getMimeTypeFromExtension(dotExtension)
                            }
                        } else null
                    } ?: "application/octet-stream"
                }
            } else {
                contextOrThrow().contentResolver.getType(realUri)
            }
        } finally {
            Binder.restoreCallingIdentity(ident)
        }
    }

    /**
     * Creates a new Mapping.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        if (Binder.getCallingUid() != Process.myUid()) throw UnsupportedOperationException("No external inserts")
        return if (uriMatcher.match(uri) == 0) {
            val mappedUri = Uri.parse(checkNotNull(values).getAsString("realUri"))
            // This locks the companion object, which is the same lock removeMapping takes with
            // synchronized(this), so adding and removing entries never overlap.
            synchronized(Companion) {
                // Each authority has its own inner map. Subclasses with different authorities
                // share the companion table but never see each other's entries.
                mappingsByAuthority.getOrPut(authority) { mutableMapOf() }.run {
                    createUniqueUri(authority, this).apply { put(this, mappedUri) }
                }
            }
        } else throw IllegalArgumentException("Unexpected URI: $uri")
    }

    /**
     * Opens a mapped file.
     */
    @Throws(FileNotFoundException::class)
    override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor? {
        // Mappings to file URIs go to the default implementation, which calls openFile.
        val realUri = resolveMapping(uri) ?: throw FileNotFoundException(uri.toString())
        if (realUri.scheme == "file") return super.openAssetFile(uri, mode)
        // Non-file targets are served only for mode "r". Any other mode is rejected as a write.
        if (mode == "r") {
            // openPipeHelper returns the read end of a pipe and runs the lambda on a background
            // thread that fills the write end. The lambda ignores the uri, mime type, options and
            // argument, so empty values are passed for them.
            return openPipeHelper(Uri.EMPTY, "", null, null) { output, _, _, _, _ ->
                try {
                    // Only opening the real URI runs under this app's identity. The identity is
                    // restored before the copy starts.
                    val ident = Binder.clearCallingIdentity()
                    try {
                        contextOrThrow().contentResolver.openAssetFileDescriptor(realUri, mode)!!
                            .createInputStream()
                    } finally {
                        Binder.restoreCallingIdentity(ident)
                    }.use { input ->
                        ParcelFileDescriptor.AutoCloseOutputStream(output).use(input::copyTo)
                    }
                } catch (ex: Throwable) {
                    // Failures are only logged. The reader sees the stream end early and gets no
                    // exception.
                    Log.e("MappingFileProvider", "Pipe failed.", ex)
                } finally {
                    // Closing the write end here signals end of stream to the reader in every
                    // case.
                    output.close()
                }
            }.run { AssetFileDescriptor(this, 0, AssetFileDescriptor.UNKNOWN_LENGTH) }
        } else {
            throw UnsupportedOperationException("No external writes")
        }
    }

    /**
     * Opens a mapped file.
     * @see openAssetFile
     */
    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val realUri = resolveMapping(uri) ?: throw FileNotFoundException(uri.toString())
        if (mode == "r") {
            if (realUri.scheme == "file") {
                val fmode = when (mode) {
                    "r" -> ParcelFileDescriptor.MODE_READ_ONLY
                    "w", "wt" -> ParcelFileDescriptor.MODE_WRITE_ONLY or ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_TRUNCATE
                    "wa" -> ParcelFileDescriptor.MODE_WRITE_ONLY or ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_APPEND
                    "rw" -> ParcelFileDescriptor.MODE_READ_WRITE or ParcelFileDescriptor.MODE_CREATE
                    "rwt" -> ParcelFileDescriptor.MODE_READ_WRITE or ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_TRUNCATE
                    else -> throw IllegalArgumentException("Invalid mode: $mode")
                }
                // File targets are opened directly, and the returned descriptor refers to the real
                // file.
                return ParcelFileDescriptor.open(File(realUri.schemeSpecificPart), fmode)
            } else {
                // Content targets are copied through a pipe as in openAssetFile, using
                // openFileDescriptor on the real URI instead of an asset descriptor.
                return openPipeHelper(Uri.EMPTY, "", null, null) { output, _, _, _, _ ->
                    try {
                        val ident = Binder.clearCallingIdentity()
                        try {
                            contextOrThrow().contentResolver.openFileDescriptor(realUri, mode)
                                .let { ParcelFileDescriptor.AutoCloseInputStream(it) }
                        } finally {
                            Binder.restoreCallingIdentity(ident)
                        }.use { input ->
                            ParcelFileDescriptor.AutoCloseOutputStream(output).use(input::copyTo)
                        }
                    } catch (ex: Throwable) {
                        Log.e("MappingFileProvider", "Pipe failed.", ex)
                    } finally {
                        output.close()
                    }
                }
            }
        } else {
            throw UnsupportedOperationException("No external writes")
        }
    }

    /**
     * Queries the mapped file for column data.
     * @see openAssetFile
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                       selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        val realUri = resolveMapping(uri) ?: return null
        val ident = Binder.clearCallingIdentity()
        try {
            // For file targets, selection and sort order are ignored and a one-row cursor is built
            // from the file itself. Content targets get every argument passed on unchanged.
            return if (realUri.scheme == "file") {
                queryFileCursor(File(realUri.schemeSpecificPart), projection)
            } else {
                contextOrThrow().contentResolver.query(
                    realUri, projection, selection, selectionArgs, sortOrder
                )
            }
        } finally {
            Binder.restoreCallingIdentity(ident)
        }
    }

    /**
     * No updates allowed.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        // This throws for every caller, including this app.
        throw UnsupportedOperationException("No external updates")
    }

    /**
     * Always returns `true`.
     */
    override fun onCreate(): Boolean {
        return true
    }

    companion object {
        /**
         * This is the column set used when query gets a null projection.
         */
        private val defaultProjection = arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
        /**
         * The key is the provider authority, and the inner map goes from mapping URI to real URI.
         * The table is held only in memory.
         */
        private val mappingsByAuthority = mutableMapOf<String, MutableMap<Uri, Uri>>()

        /**
         * Resolves a specific [authority] using the [packageName] property of [context] and the [KClass<reference>]
         * provided as [reference].
         */
        fun resolveAuthority(context: Context, reference: KClass<*>): String {
            val name = ComponentName(context, reference.java)
            val packageManager = context.packageManager
            val myUid = Process.myUid()
            // A null process name with this app's UID lists the providers of every process in the
            // app. single throws if no declared provider, or more than one, has the component name
            // of reference.
            val array = packageManager.queryContentProviders(null, myUid, 0)
            val info = array.asSequence()
                .filter { info -> info.packageName == context.packageName }
                .single { info -> ComponentName(info.packageName, info.name) == name }
            return info.authority
        }

        /**
         * Maps [realUri] under the provider of [authority] (which must run in this app) and
         * returns the mapping URI that other apps may be granted.
         */
        fun mapUri(context: Context, authority: String, realUri: Uri): Uri =
            checkNotNull(context.contentResolver.insert(
                Uri.parse("content://$authority/mappings"),
                ContentValues().apply { put("realUri", realUri.toString()) },
            )) { "No mapping made for $realUri" }

        /** Removes a mapping made by [mapUri]. */
        fun unmapUri(context: Context, mappingUri: Uri) = deleteMappingUri(context, mappingUri)

        /**
         * Deletes a [mappingUri] using the provided [context].
         */
        fun deleteMappingUri(context: Context, mappingUri: Uri) {
            // delete returns 0 when the mapping does not exist, and this is logged instead of
            // thrown.
            if (context.contentResolver.delete(mappingUri, null, null) == 0) {
                Log.w(MappingFileProvider::class.java.simpleName, "Mapping not found: $mappingUri")
            }
        }

        /**
         * Resolves the mapped [uri].
         */
        private fun resolveMapping(uri: Uri): Uri? = try {
            // Returns null both when the authority has no table yet and when the URI is not in it.
            getMappingsForUri(uri)[uri]
        } catch (ex: IllegalArgumentException) {
            null
        }

        /**
         * Returns a cursor with the requested columns of a [File].
         */
        private fun queryFileCursor(file: File, projection: Array<out String>?): MatrixCursor {
            val cols = mutableListOf<String>()
            val values = mutableListOf<Any>()
            // Columns other than DISPLAY_NAME and SIZE are skipped. For example, [_data,
            // _display_name, _size] yields just the two known columns, in the order requested.
            for (col in projection ?: defaultProjection) {
                when (col) {
                    OpenableColumns.DISPLAY_NAME -> {
                        cols += OpenableColumns.DISPLAY_NAME
                        values += file.name
                    }
                    OpenableColumns.SIZE -> {
                        cols += OpenableColumns.SIZE
                        values += file.length()
                    }
                }
            }
            // The cursor always has exactly one row. An empty projection gives a row with no
            // columns.
            return MatrixCursor(cols.toTypedArray(), 1).apply {
                addRow(values.toTypedArray())
            }
        }

        /**
         * Removes a mapping.
         */
        private fun removeMapping(uri: Uri) = synchronized(this) {
            // A missing entry throws IllegalArgumentException, and delete turns that into 0.
            if (getMappingsForUri(uri).remove(uri) == null) throw IllegalArgumentException("Mapping not found: $uri")
        }

        /**
         * Creates a unique [Uri].
         */
        private fun createUniqueUri(authority: String, mappings: Map<Uri, Uri>): Uri {
            // Random UUID paths are generated until one is not already a key, so a returned URI
            // never replaces an existing mapping.
            while (true) Uri.parse("content://$authority/${UUID.randomUUID()}").apply {
                if (!mappings.containsKey(this)) return this
            }
        }

        /**
         * Returns the mappings corresponding to a specific [uri].
         */
        private fun getMappingsForUri(uri: Uri): MutableMap<Uri, Uri> =
            uri.authority?.let(mappingsByAuthority::get) ?: throw IllegalArgumentException("Mapping not found: $uri")
    }
}
