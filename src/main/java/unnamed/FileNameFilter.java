/*
 * Name-based filter for directory listings: the integer given to the constructor selects one fixed
 * rule, and the directory argument is ignored.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

import kotlin.text.StringsKt;

public final class FileNameFilter implements FilenameFilter {
    public final int kind;

    public FileNameFilter(int i) {
        this.kind = i;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String name) {
        switch (this.kind) {
            case 0:
                // All prefix and suffix checks here are case-sensitive String comparisons.
                return name.startsWith("aqs.");
            case 1:
                return name.startsWith(".ae");
            case 2: {
                Charset charset = CrashlyticsReportPersistence.UTF_8;
                return name.startsWith("event");
            }
            case 3: {
                Charset charset = CrashlyticsReportPersistence.UTF_8;
                // Kind 3 is kind 2 without names that end in an underscore: "event1_" passes kind
                // 2 but not kind 3.
                return name.startsWith("event") && !name.endsWith("_");
            }
            default:
                // Every kind above 3 uses this test.
                return StringsKt.x(name, false, ".apk");
        }
    }
}
