/*
 * Discovers writable or readable storage directories and publishes them as a shared flow of named
 * volumes, each paired with a stable identifier. An immediate first emission, media mount/unmount
 * broadcasts and permission grant attempts all trigger a fresh scan. Each scan rebuilds the map
 * from scratch: the app's files directory, the shared external directory when it is mounted and
 * not removable, and then every non-emulated, non-primary storage volume. Identifiers come from
 * the storage manager, or, if it fails, from a name-based UUID of the directory's file URI.
 */
package sos.info.storage.android

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import sos.extra.android.hidden.os.storage.StorageVolumeLister
import sos.extra.android.permission.attempt.PermissionGrantAttempts
import sos.extra.android.permission.attempt.android.BroadcastPermissionGrantAttempts
import sos.extra.broadcastreceiver.ktx.broadcastReceivers
import sos.extra.kotlinx.coroutines.merge
import sos.info.storage.Volume
import sos.info.storage.VolumeManager
import timber.log.Timber

/**
 * [VolumeManager] for Android devices.
 */
public class AndroidVolumeManager @AssistedInject constructor(
    @param:ApplicationContext private val context: Context,
    private val storageManager: StorageManager,
    permissionGrantAttempts: PermissionGrantAttempts,
    @Assisted
    scope: CoroutineScope
) : VolumeManager {

    /**
     * Assisted factory for creation of [AndroidVolumeManager]s.
     */
    @AssistedFactory
    public interface Factory {

        /**
         * Create a [AndroidVolumeManager].
         *
         * @param scope Scope in which the recognized volumes are shared.
         */
        public fun create(scope: CoroutineScope): AndroidVolumeManager
    }

    /**
     * Exposed as a field and also returned by getVolumes, so both paths share one upstream scan.
     */
    @JvmField
    val volumes: Flow<Map<String, Volume>>

    init {
        @SuppressLint("InlinedApi")
        val intentFilter = IntentFilter().apply {
            // Mount and unmount broadcasts carry file-scheme data, so the filter only matches them
            // once a data scheme is added.
            addAction(Intent.ACTION_MEDIA_MOUNTED)
            addAction(Intent.ACTION_MEDIA_UNMOUNTED)
            addDataScheme("file")
        }

        // Emits once right away so volumes are recognized before any broadcast arrives.
        volumes = merge<Intent>(
            { emit(Intent()) },
            context.broadcastReceivers(intentFilter, BackgroundThread.handler)
        )
            .combine((permissionGrantAttempts as BroadcastPermissionGrantAttempts).grantAttempts) { _, _ -> }
            .map {
                // Built fresh on each trigger, so volumes that have gone away simply drop out of
                // the next map.
                val tempVolumes = mutableMapOf<String, Volume>()

                // Removable primary storage is skipped here and is also excluded from the external
                // list below, so it is never reported.
                if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
                    && !Environment.isExternalStorageRemovable()
                ) {
                    // The result of mkdirs is ignored; the isDirectory check below catches a
                    // failed creation.
                    Environment.getExternalStoragePublicDirectory("").also { dir ->
                        dir.mkdirs()
                        if (dir.isDirectory && dir.canWrite()) {
                            // Marked not removable; together with internal0 these keys stay fixed
                            // across scans.
                            tempVolumes["internal1"] = Volume(dir, false, volumeIdFor(dir))
                        } else {
                            Timber.w("Not a writable directory: $dir")
                        }
                    }
                }

                context
                    .filesDir
                    .resolve("")
                    .also { dir ->
                        dir.mkdirs()
                        if (dir.isDirectory && dir.canWrite()) {
                            tempVolumes["internal0"] = Volume(dir, false, volumeIdFor(dir))
                        } else {
                            Timber.w("Not a writable directory: $dir")
                        }
                    }

                // Indices count only the volumes that pass every filter, so keys run external0,
                // external1 and so on with no gaps, but a key can name a different volume after
                // one is unmounted.
                tempVolumes += StorageVolumeLister.getStorageVolumes(storageManager)
                    .asSequence()
                    .filter { !it.isEmulated }
                    .filter { !it.isPrimary }
                    .mapNotNull(StorageVolume::getDirectory)
                    .filter(File::isDirectory)
                    .filter(File::canRead)
                    .mapIndexedNotNull { index, file ->
                        "external$index" to Volume(file, true, volumeIdFor(file))
                    }

                Timber.d(tempVolumes.entries.joinToString("\n", prefix = "Recognized volumes:\n") {
                    "${it.key}=${it.value}"
                })

                // The shared state starts at null and sharing starts on the first collector;
                // filterNotNull hides that placeholder, so collectors wait for the first real
                // scan. Because combine waits for both sources, no scan happens until a grant
                // attempt has emitted.
                tempVolumes
            }.stateIn(
                scope,
                SharingStarted.Lazily,
                null
            ).filterNotNull()
    }

    override fun getVolumes(): Flow<Map<String, Volume>> = volumes

    /**
     * Returns the same string for the same path, whichever branch is taken.
     */
    public fun volumeIdFor(file: File): String = try {
        val uuid = storageManager.getUuidForPath(file)
        uuid.toString()
    } catch (t: Throwable) {
        // Any failure, not only an I/O one, falls back to the derived identifier.
        Timber.e(t)
        // Name-based (version 5) UUID of the file's URI in the URL namespace.
        val uri = Uri.fromFile(file)
        val namespace = NAMESPACE_URL
        val name = uri.toString()
        val digest = MessageDigest.getInstance("SHA1")
        // The namespace is written as 16 bytes in big-endian order, most significant half first,
        // as the name-based scheme requires.
        val namespaceBuffer = ByteBuffer.allocate(16)
        namespaceBuffer.putLong(namespace.mostSignificantBits)
        namespaceBuffer.putLong(namespace.leastSignificantBits)
        digest.update(namespaceBuffer.array())
        digest.update(name.encodeToByteArray())
        val hash = ByteBuffer.wrap(digest.digest())
        // Keeps the low four bits and sets the high four to 5, marking the version.
        hash.array()[6] = (hash.array()[6].toInt() and 0x0f or 0x50).toByte()
        // Keeps the low six bits and sets the top two to 10, marking the standard variant.
        hash.array()[8] = (hash.array()[8].toInt() and 0x3f or 0x80).toByte()
        // Reads two big-endian longs, using the first 16 of the 20 digest bytes; the last 4 are
        // dropped.
        UUID(hash.long, hash.long).toString()
    }
}

/** The RFC 4122 namespace for URL names. */
private val NAMESPACE_URL: UUID = UUID.fromString("6ba7b811-9dad-11d1-80b4-00c04fd430c8")
