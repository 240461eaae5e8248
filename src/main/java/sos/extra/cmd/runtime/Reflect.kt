/*
 * Lazily resolves private fields of Android's dex class loader classes and makes them accessible,
 * each one on first value access. pathList and dexElements throw when their field is absent, while
 * suppressedExceptions yields null instead.
 */
package sos.extra.cmd.runtime

import java.lang.reflect.Field

/**
 * Hidden fields read by [PlatformCommandLines]: the class loader's DexPathList and the native
 * library directories it holds (the app's own ones, and the system's ones where the release has
 * them).
 */
internal object Reflect {
  val pathList: Lazy<Field> = lazy {
    Class.forName("dalvik.system.BaseDexClassLoader").getDeclaredField("pathList").apply { isAccessible = true }
  }
  val dexElements: Lazy<Field> = lazy {
    Class.forName("dalvik.system.DexPathList").getDeclaredField("nativeLibraryDirectories").apply { isAccessible = true }
  }
  val suppressedExceptions: Lazy<Field?> = lazy {
    try {
      Class.forName("dalvik.system.DexPathList").getDeclaredField("systemNativeLibraryDirectories").apply { isAccessible = true }
    } catch (e: NoSuchFieldException) {
      null
    }
  }
}
