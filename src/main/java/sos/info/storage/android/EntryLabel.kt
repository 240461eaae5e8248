/*
 * Turns one id-to-Volume map entry into a single-line text label.
 */
package sos.info.storage.android

import sos.info.storage.Volume

internal object EntryLabel : (Map.Entry<String, Volume>) -> String {

  override fun invoke(entry: Map.Entry<String, Volume>): String {
    val id = entry.key
    val volume = entry.value
    // Removable volumes get a different leading symbol than others, and the label reads as symbol,
    // id, "=>" directory, then "@" system volume id.
    return volume.run {
      "${if (removable) "\u23cf\ufe0f" else "\u2139\ufe0f"} $id" +
        " => $directory" +
        " @$systemVolumeId"
    }
  }
}
