/*
 * Holds a peer's type, serial number and banner. On first use it parses the banner's
 * semicolon-separated key=value tokens into properties and a features list.
 */
package sos.adb.protocol

import java.util.StringTokenizer
import kotlin.LazyThreadSafetyMode.NONE
import timber.log.Timber

public class SystemIdentity(
  public val type: SystemType,
  public val serialNo: String,
  public val banner: String,
) {

  public constructor(type: SystemType) : this(type, "", "")

  public val properties by lazy(NONE) {
    buildMap {
      try {
        val props = StringTokenizer(banner, ";")
        while (props.hasMoreTokens()) {
          val prop = props.nextToken()
          if (prop.isNotEmpty()) {
            val s = prop.indexOf('=')
            // A token without '=' makes take(-1) throw, which ends the loop. The catch logs it,
            // and the entries read before it stay in the map.
            put(prop.take(s), prop.drop(s + 1))
          }
        }
      } catch (e: Exception) {
        Timber.e(e, "Failed to parse properties.")
      }
    }
  }

  public val features by lazy(NONE) { properties["features"]?.split(',') ?: emptyList() }

  override fun toString() = "${type.value}:$serialNo:$banner"
}
