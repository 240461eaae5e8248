package sos.cc.ui.status

import sos.device.info.ProductSnapshot

// Builds the info lines: product name (both parts joined by a space), "S/N: <serial>"
// and "DEMO" for demo devices. Missing or failed values are left out.
private fun deviceInfoLines(
  snapshotResult: Result<ProductSnapshot>,
  serialResult: Result<String>,
  isDemo: Boolean,
): List<String> {
  val snapshot = snapshotResult.getOrNull()
  // E.g. manufacturer "A" and model "B" give "A B"; if neither is known, the empty join becomes
  // null and is dropped.
  val suffix = listOfNotNull(snapshot?.manufacturer?.getOrNull(), snapshot?.model?.getOrNull()).joinToString(" ").ifEmpty { null }
  val serial = serialResult.getOrNull()?.let { "S/N: $it" }
  return listOfNotNull(suffix, serial, if (isDemo) "DEMO" else null)
}
