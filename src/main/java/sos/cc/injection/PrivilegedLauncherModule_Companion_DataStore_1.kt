/*
 * Json configuration block that makes decoding skip keys the target class lacks and makes encoding
 * write properties even when they hold their default values; getInstance always returns the one
 * shared instance.
 */
package sos.cc.injection

import kotlinx.serialization.json.JsonBuilder

public class PrivilegedLauncherModule_Companion_DataStore_1 private constructor() : (JsonBuilder) -> Unit {
  public override fun invoke(builder: JsonBuilder) {
    builder.ignoreUnknownKeys = true
    builder.encodeDefaults = true
  }

  public companion object {
    private val INSTANCE: PrivilegedLauncherModule_Companion_DataStore_1 =
        PrivilegedLauncherModule_Companion_DataStore_1()

    public fun getInstance(): (JsonBuilder) -> Unit = INSTANCE
  }
}
