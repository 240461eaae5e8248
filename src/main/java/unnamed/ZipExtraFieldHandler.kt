/*
 * Handles one extra-field record of a zip directory entry, given its header id and data size,
 * reading from the shared source. The zip64 record (id 1) replaces 32-bit size and offset fields
 * that hold the all-ones marker with 64-bit little-endian values. The NTFS record (id 10) skips
 * four bytes and hands its sub-records to NtfsExtraFieldHandler, which fills the three timestamp
 * refs. Results flow back through the Ref objects the caller owns; other ids are ignored.
 */
package unnamed

import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef

import okio.RealBufferedSource
import okio.internal.readExtra

/**
 * Reads the zip64 and NTFS extra fields of a zip directory entry.
 */
class ZipExtraFieldHandler(val zip64Seen: BooleanRef, val zip64MinLength: Long, val uncompressedSize: LongRef, val source: RealBufferedSource, val compressedSize: LongRef, val localHeaderOffset: LongRef, val lastModifiedTime: ObjectRef<*>, val createdTime: ObjectRef<*>, val accessedTime: ObjectRef<*>): (Int, Long) -> Unit {
    override fun invoke(headerId: Int, dataSize: Long) {
        when (headerId) {
            1 -> {
                if (zip64Seen.element) {
                    IoErrors.ioFailure("bad zip: zip64 extra repeated")
                    return
                }
                zip64Seen.element = true
                // The record is marked as seen before the length check, so even a too-short record
                // counts as the one zip64 record allowed.
                if (dataSize < zip64MinLength) {
                    IoErrors.ioFailure("bad zip: zip64 extra too short")
                    return
                }
                // The reads follow a fixed order (uncompressed size, compressed size, offset), and
                // a value is read only for a field that held the marker.
                uncompressedSize.element = if (uncompressedSize.element == 0xffffffffL) source.readLongLe() else uncompressedSize.element
                compressedSize.element = if (compressedSize.element == 0xffffffffL) source.readLongLe() else 0L
                localHeaderOffset.element = if (localHeaderOffset.element == 0xffffffffL) source.readLongLe() else 0L
            }
            10 -> {
                if (dataSize < 4) {
                    IoErrors.ioFailure("bad zip: NTFS extra too short")
                    return
                }
                source.skip(4L)
                // The remaining dataSize - 4 bytes are parsed as nested records.
                source.readExtra(
                    (dataSize - 4L).toInt(),
                    NtfsExtraFieldHandler(lastModifiedTime, source, createdTime, accessedTime)
                )
            }
        }
    }
}
