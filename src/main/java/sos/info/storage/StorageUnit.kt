/*
 * Holds one volume's type, space figures and removability as built by DefaultStorageInfoProvider.
 */
package sos.info.storage

@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
class StorageUnit(val type: String, val totalSpace: Long, val freeSpace: Long, val usableSpace: Long, val removable: Boolean)
