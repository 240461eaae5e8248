/*
 * Filename filter that accepts each name absent from the given set; the directory argument is
 * ignored, so exclusion depends on the bare name alone.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Set;

public final class ExcludingFilenameFilter implements FilenameFilter {
    public final Set excluded;

    public ExcludingFilenameFilter(Set set) {
        this.excluded = set;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        return !this.excluded.contains(str);
    }
}
