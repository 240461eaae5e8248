package io.torronix.android.app.init.setup

import java.io.File
import java.io.FileFilter

internal object DeveloperOptionsJarLister : (File) -> List<File> {
    /**
     * listFiles gives null for an unreadable directory, which orEmpty turns into an empty list.
     */
    override fun invoke(dir: File) =
        dir
            .listFiles(FileFilter { LoadDeveloperOptionsAgenda.JAR_PATTERN.matches(it.name) })
            ?.apply {
                // Sorting is done in place on the array before it is wrapped as a list.
                when {
                    // Empty array does not need to be sorted.
                    !isNotEmpty() -> Unit

                    // Keep a stable order of multiple JARs.
                    size > 1 -> sort()
                }
            }
            .orEmpty()
            .asList()
}
