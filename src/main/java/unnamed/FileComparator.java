/*
 * Groups several unrelated comparators under one class and picks the ordering by the kind given at
 * construction. They order files by modification time, by name or by name prefix, and they also
 * order byte arrays, integers, crash report custom attributes and zip StoredEntry records.
 */
package unnamed;

import com.android.tools.build.apkzlib.zip.StoredEntry;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

public final class FileComparator implements Comparator {
    public final int kind;

    public FileComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 0:
                // The arguments are swapped, so newer files come first; with times 100 and 200,
                // the file at 200 sorts ahead.
                return Long.compare(((File) right).lastModified(), ((File) left).lastModified());
            case 1:
                File file1 = (File) left;
                File file2 = (File) right;
                Charset charset = CrashlyticsReportPersistence.e;
                // Names compare in reverse, so "b" sorts before "a".
                return file2.getName().compareTo(file1.getName());
            case 2:
                File file3 = (File) left;
                File file4 = (File) right;
                Charset charset2 = CrashlyticsReportPersistence.e;
                int prefixLength = CrashlyticsReportPersistence.f;
                // Only the first f characters of each name are compared, in ascending order; a
                // name shorter than f makes substring throw StringIndexOutOfBoundsException.
                return file3.getName().substring(0, prefixLength).compareTo(file4.getName().substring(0, prefixLength));
            case 3:
                byte[] a = (byte[]) left;
                byte[] b = (byte[]) right;
                // Shorter arrays sort first whatever their content. Arrays of equal length compare
                // byte by byte as signed values; for example, {1,-1} against {1,2} gives -3.
                if (a.length == b.length) {
                    for (int index = 0; index < a.length; index++) {
                        byte aByte = a[index];
                        byte bByte = b[index];
                        if (aByte != bByte) {
                            return aByte - bByte;
                        }
                    }
                    // Zero only when every byte matches.
                    return 0;
                }
                return a.length - b.length;
            case 4:
                // Descending order: comparing 3 with 5 gives 2, so 5 sorts before 3.
                return ((Integer) right).intValue() - ((Integer) left).intValue();
            case 5:
                CrashlyticsReport.CustomAttribute attribute = (CrashlyticsReport.CustomAttribute) left;
                CrashlyticsReport.CustomAttribute attribute2 = (CrashlyticsReport.CustomAttribute) right;
                // Attributes are ordered by compareTo on their b() values.
                return attribute.b().compareTo(attribute2.b());
            default:
                StoredEntry entry1 = (StoredEntry) left;
                StoredEntry entry2 = (StoredEntry) right;
                FileComparator fileComparator = StoredEntry.i;
                // A null entry sorts before any non-null entry and two nulls are equal; otherwise
                // the entries' a.c values decide.
                if (entry1 == null && entry2 == null) {
                    return 0;
                }
                if (entry1 == null) {
                    return -1;
                }
                return entry2 == null ? 1 : (entry1.a.c.compareTo(entry2.a.c));
        }
    }
}
