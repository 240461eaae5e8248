package sos.control.pm.install.android.check

import com.android.apksig.internal.apk.AndroidBinXmlParser
import java.nio.ByteBuffer

/**
 * Reads android:multiArch of the application element from a binary AndroidManifest.xml (as
 * [com.android.apksig.apk.ApkUtils.getAndroidManifest] returns it); false when absent.
 */
internal fun isMultiArchFromBinaryAndroidManifest(manifest: ByteBuffer): Boolean {
  val parser = AndroidBinXmlParser(manifest)
  var event = parser.eventType
  while (event != AndroidBinXmlParser.EVENT_END_DOCUMENT) {
    if (event == AndroidBinXmlParser.EVENT_START_ELEMENT && parser.depth == 2 &&
      parser.name == "application" && parser.namespace.isEmpty()
    ) {
      for (i in 0 until parser.attributeCount) {
        if (parser.getAttributeNameResourceId(i) == android.R.attr.multiArch) {
          return when (parser.getAttributeValueType(i)) {
            AndroidBinXmlParser.VALUE_TYPE_BOOLEAN, AndroidBinXmlParser.VALUE_TYPE_INT ->
              parser.getAttributeIntValue(i) != 0
            else -> false
          }
        }
      }
      return false
    }
    event = parser.next()
  }
  return false
}
