/*
 * Filename filter whose rule is picked by kind: 0 accepts names starting with "aqs.", 1 those
 * starting with ".ae", 2 those starting with "event", and any other kind those starting with
 * "event" but not ending with "_".
 */
package app.crashreport.persistence;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

public final class ReportFileFilter implements FilenameFilter {

  public final int kind;

  public ReportFileFilter(int kind) {
    this.kind = kind;
  }

  @Override
  public final boolean accept(File dir, String name) {
    switch (kind) {
      case 0:
        return name.startsWith("aqs.");
      case 1:
        return name.startsWith(".ae");
      case 2:
        {
          Charset charset = CrashlyticsReportPersistence.e;
          return name.startsWith("event");
        }
      default:
        {
          Charset charset = CrashlyticsReportPersistence.e;
          return name.startsWith("event") && !name.endsWith("_");
        }
    }
  }
}
