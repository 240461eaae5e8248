/*
 * A plain, non-suspending lookup from package name to InstalledApp.
 */
package io.torronix.dm.installer

/**
 * Finds an installed package; an unknown package throws NoSuchElementException.
 */
interface InstalledAppEnumerator {
    fun find(packageName: String): InstalledApp
}
