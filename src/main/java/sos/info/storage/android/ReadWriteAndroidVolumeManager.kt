/*
 * Builds a shared, replayed map of readable storage volumes, each keyed by a slot name such as
 * internal0, internal1 or externalN. The map is recomputed whenever a media mount or unmount
 * broadcast arrives or a permission grant attempt is reported. Each recomputation checks the app
 * files directory, the primary shared storage and other mounted volumes, and skips any that cannot
 * be read. Each volume gets a UUID from the storage manager, or a name-based fallback derived from
 * its path.
 */
package sos.info.storage.android

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.os.storage.StorageManager
import android.util.Log
import dev.zacsweers.metro.AssistedFactory
import dev.zacsweers.metro.AssistedInject
import java.io.File
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.UUID
import kotlin.experimental.and
import kotlin.experimental.or
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import sos.extra.android.hidden.os.storage.getUuidForPathH
import sos.extra.android.hidden.os.storage.storageVolumesH
import sos.extra.android.permission.attempt.PermissionGrantAttempts
import sos.extra.android.permission.attempt.android.BroadcastPermissionGrantAttempts
import sos.extra.broadcastreceiver.ktx.receiveBroadcasts
import sos.extra.kotlinx.coroutines.mergeWithStart
import sos.info.storage.Volume
import sos.info.storage.VolumeManager
import timber.log.Timber

/**
 * Construction casts the permission attempts to BroadcastPermissionGrantAttempts, so any other
 * implementation throws ClassCastException here.
 */
public class ReadWriteAndroidVolumeManager @AssistedInject constructor(
    private val context: Context,
    private val storageManager: StorageManager,
    permissionGrantAttempts: PermissionGrantAttempts,
) : VolumeManager {

    /**
     * Any Throwable from the hidden lookup, not only a missing UUID, switches to the path-derived
     * fallback, so the same path always yields the same fallback ID.
     */
    private fun volumeUuid(rootPath: File): String = try {
        storageManager.getUuidForPathH(rootPath).toString()
    } catch (e: Throwable) {
        Timber.e(e)
        // Name-based UUID (version 5, SHA-1) of the file's URI within the fallback namespace.
        val namespace = fallbackUuid
        // The file URI string is the name that is hashed, so two different paths give different
        // fallback UUIDs.
        val name = Uri.fromFile(rootPath).toString()
        val digest = MessageDigest.getInstance("SHA1")
        digest.update(ByteBuffer.allocate(16).apply {
            putLong(namespace.mostSignificantBits)
            putLong(namespace.leastSignificantBits)
        }.array())
        digest.update(name.encodeToByteArray())
        // SHA-1 gives 20 bytes; the two relative getLong reads consume only the first 16, after
        // bytes 6 and 8 are masked in the backing array.
        val hash = ByteBuffer.wrap(digest.digest())
        // The high nibble of byte 6 becomes 5 and the top two bits of byte 8 become 10, the
        // version and variant fields of the UUID.
        hash.array()[6] = hash.array()[6].and(0x0f.toByte()).or(0x50.toByte())
        hash.array()[8] = hash.array()[8].and(0x3f.toByte()).or(0x80.toByte())
        UUID(hash.long, hash.long).toString()
    }

    /**
     * combine emits only after both sources have emitted once, so the first map waits for the
     * first permission attempt even though the broadcast side starts at once.
     */
    public override val volumes: SharedFlow<Map<String, Volume>> = combine(
        mergeWithStart(
            { emit(Intent()) },
            context.receiveBroadcasts(IntentFilter().apply {
                addAction(Intent.ACTION_MEDIA_MOUNTED)
                addAction(Intent.ACTION_MEDIA_UNMOUNTED)
                // Media broadcasts carry file URIs, and without a data scheme the filter would not
                // match intents that have data.
                addDataScheme("file")
            }, BackgroundThread.handler),
        ),
        (permissionGrantAttempts as BroadcastPermissionGrantAttempts).attempts,
    ) { _, _ -> }
        .map {
            mutableMapOf<String, Volume>().also { result ->
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED && !Environment.isExternalStorageRemovable()) {
                    val environmentExternalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory("")
                    // The mkdirs result is ignored; the directory and readability checks below
                    // decide whether the volume is listed.
                    environmentExternalStoragePublicDirectory.also(File::mkdirs)
                    if (!environmentExternalStoragePublicDirectory.isDirectory || !environmentExternalStoragePublicDirectory.canRead()) {
                        Timber.w("Not a readable directory: $environmentExternalStoragePublicDirectory")
                    } else {
                        result["internal1"] = Volume(
                            environmentExternalStoragePublicDirectory,
                            false,
                            volumeUuid(environmentExternalStoragePublicDirectory),
                        )
                    }
                }
                val fileInternalStorage = context.filesDir.resolve("")
                fileInternalStorage.also(File::mkdirs)
                if (!fileInternalStorage.isDirectory || !fileInternalStorage.canRead()) {
                    Timber.w("Not a readable directory: $fileInternalStorage")
                } else {
                    result["internal0"] = Volume(fileInternalStorage, false, volumeUuid(fileInternalStorage))
                }
                // The index i counts volumes that are left after the readability filters. A volume
                // skipped as UUID_DEFAULT still uses its index, so names can have gaps, for
                // example external0 then external2.
                storageManager.storageVolumesH
                    .asSequence()
                    .filter { (it.state == Environment.MEDIA_MOUNTED) || (it.state == Environment.MEDIA_MOUNTED_READ_ONLY) }
                    // the primary shared storage is already listed as internal1
                    .filter { !it.isPrimary }
                    .mapNotNull { mountedStorageVolume ->
                        mountedStorageVolume.directory?.let { dir -> mountedStorageVolume to dir }
                    }
                    .filter { (_, dir) -> dir.isDirectory }
                    .filter { (_, dir) -> dir.canRead() }
                    .mapIndexedNotNull { i, (mountedStorageVolume, dir) ->
                        val uuid = mountedStorageVolume.uuid ?: volumeUuid(dir)
                        // the app's own internal volume is already listed as internal0
                        if (uuid == StorageManager.UUID_DEFAULT.toString()) null
                        else "external$i" to Volume(dir, mountedStorageVolume.isRemovable, uuid)
                    }
                    .forEach { (name, volume) ->
                        result[name] = volume
                    }
                // The summary string is built only when debug logging is enabled.
                if (Timber.isLoggable(Log.DEBUG, null)) {
                    result.entries.joinToString(
                        separator = "\n",
                        prefix = "Recognized volumes:\n",
                    ) { (name, volume) ->
                        "VOLUME[$name]:\n\n$volume"
                    }.also(Timber::d)
                }
            }
        }
        .distinctUntilChanged()
        .shareIn(GlobalScope, SharingStarted.Eagerly, 1)

    /**
     * create takes no assisted arguments, so all dependencies come from the graph.
     */
    @AssistedFactory
    public interface Factory {
        public fun create(): ReadWriteAndroidVolumeManager
    }
}
