package sos.policy.packages.android;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/* Orders entries by their spec's sort key, highest first. */
public final class AndroidPackagesRulesKt$special$$inlined$compareByDescending$1<T> implements Comparator {
  @Override
  public final int compare(Object obj1, Object obj2) {
    // obj2 is compared before obj1, which gives the descending order. Entries that are not
    // ToInstall throw ClassCastException.
    return ComparisonsKt.compareValues(((ToInstall) obj2).specs.sortKey, ((ToInstall) obj1).specs.sortKey);
  }
}
