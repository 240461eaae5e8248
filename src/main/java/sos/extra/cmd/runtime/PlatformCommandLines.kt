/*
 * Produces shell commands that start a class through app_process, with the APK as the classpath
 * and paths from the class loader on LD_LIBRARY_PATH. The quoted prefix is fixed once per
 * instance, and buildCommand appends the class name and the quoted arguments.
 */
package sos.extra.cmd.runtime

import android.content.pm.ApplicationInfo
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.O
import dalvik.system.BaseDexClassLoader
import java.io.File
import kotlin.reflect.KClass
import sos.extra.cmd.quote.Quote

class PlatformCommandLines private constructor(apkPath: String, ldLibraryPath: String) :
  CommandLines {
  /**
   * From Android O the APK is passed to app_process with -cp, while older releases read it from
   * CLASSPATH. The exec replaces the shell with app_process.
   */
  private val commandLine =
    if (SDK_INT >= O) {
      "LD_LIBRARY_PATH=${Quote.quote(ldLibraryPath)} exec app_process -cp ${
        Quote.quote(
          apkPath
        )
      } /system/bin"
    } else {
      "CLASSPATH=${Quote.quote(apkPath)} LD_LIBRARY_PATH=${Quote.quote(ldLibraryPath)} exec app_process /system/bin"
    }

  override fun buildCommand(command: KClass<*>, vararg args: String): String {
    val className = command.java.name
    // Each argument is quoted on its own, so with no arguments the command ends in a trailing
    // space.
    val commandArgs = args.joinToString(" ") { Quote.quote(it) }
    return "$commandLine $className $commandArgs"
  }
  companion object Factory : CommandLinesFactory {
    @Suppress("NewApi")
    override fun invoke(info: ApplicationInfo, loader: ClassLoader): CommandLines {
      val apkPath = info.sourceDir
      // This cast throws ClassCastException if the loader is not a BaseDexClassLoader.
      val dexClassLoader = loader as BaseDexClassLoader

      // Joins the library directories held by the class loader's path list.
      @Suppress("UNCHECKED_CAST")
      fun getLdLibraryPath(): String {
        val pathList = Reflect.pathList.value.get(dexClassLoader)
        // The field may hold a List or an array, so both become a List.
        val dexPaths = Reflect.dexElements.value.get(pathList).let { dexPaths ->
          when (dexPaths) {
            is List<*> -> dexPaths as List<File>
            else -> (dexPaths as Array<File>).asList()
          }
        }
        val suppressedField = Reflect.suppressedExceptions.value
        // A null field adds no entries.
        val suppressedPath = if (suppressedField == null) {
          emptyList<File>()
        } else {
          suppressedField.get(pathList) as List<File>
        }
        return (dexPaths + suppressedPath).joinToString(File.pathSeparator) { it.path }
      }
      val ldLibraryPath = getLdLibraryPath()
      return PlatformCommandLines(apkPath, ldLibraryPath)
    }
  }
}
