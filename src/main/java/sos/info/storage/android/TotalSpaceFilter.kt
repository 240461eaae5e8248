/*
 * Drops directories whose reported total space is zero.
 */
package sos.info.storage.android

import java.io.File

internal object TotalSpaceFilter : (File) -> Boolean {
  /**
   * File.totalSpace is 0 when the path names no partition, so such paths fail.
   */
  override fun invoke(file: File): Boolean =
    file.totalSpace > 0
}
