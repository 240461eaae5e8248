/*
 * File filter with two modes picked by the constructor's integer: 0 tests the file name with
 * LoadDeveloperOptionsAgenda.jarPattern.c, and any other value admits only regular files whose
 * name passes StringsKt.x with ".apk".
 */
package unnamed;

import io.torronix.android.app.init.setup.LoadDeveloperOptionsAgenda;

import java.io.File;
import java.io.FileFilter;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class FileKindFilter implements FileFilter {
    public final int kind;

    public FileKindFilter(int i) {
        this.kind = i;
    }

    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        switch (this.kind) {
            case 0:
                Regex pattern = LoadDeveloperOptionsAgenda.jarPattern;
                String name = file.getName();
                return LoadDeveloperOptionsAgenda.jarPattern.c(name);
            default:
                // Directories and paths that do not exist are rejected here, before the name is
                // looked at.
                if (!file.isFile()) {
                    return false;
                }
                String name2 = file.getName();
                return StringsKt.x(name2, false, ".apk");
        }
    }
}
