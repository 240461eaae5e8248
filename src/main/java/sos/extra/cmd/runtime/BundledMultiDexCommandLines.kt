/*
 * Builds a shell command that sets CLASSPATH to the app's APK and execs app_process with
 * MultiDexCmd, passing APK path, data dir, target SDK, class name and arguments.
 */
package sos.extra.cmd.runtime

import android.content.pm.ApplicationInfo
import kotlin.reflect.KClass

internal class BundledMultiDexCommandLines(
    classPath: String,
    val apkPath: String,
    val dataDir: String,
    val targetSdkVersion: String
) : CommandLines {

    companion object Factory : CommandLinesFactory {
        /**
         * sourceDir serves as both class path and APK path; targetSdkVersion becomes text.
         */
        override fun create(info: ApplicationInfo): CommandLines = BundledMultiDexCommandLines(
            classPath = info.sourceDir,
            apkPath = info.sourceDir,
            dataDir = info.dataDir,
            targetSdkVersion = info.targetSdkVersion.toString()
        )
    }

    private val launchPrefix =  "export CLASSPATH=$classPath && exec app_process /system/bin sos.extra.cmd.multidex.MultiDexCmd"

    override fun buildCommand(className: KClass<*>, args: Array<out String>) = buildString {
        append(launchPrefix)
        // Order is fixed, each value double-quoted, e.g. "/a.apk" "/data/x" "30" "p.Foo".
        append(" " + listOf(apkPath, dataDir, targetSdkVersion, className.qualifiedName).joinToString(" ") { "\"$it\"" })
        append(" " + args.joinToString(" ") { "\"$it\"" })
    }

}
