/*
 * Comparator for ToInstall entries that applies the given descending sort-key comparator first.
 * Only when that returns 0 does it order by version, highest first.
 */
package sos.policy.packages.android;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import org.semver4j.Semver;

/**
 * Applies the given comparator first.
 * <p>
 * Ties are resolved by version (semantically descending).
 */
public final class AndroidPackagesRulesKt$special$$inlined$thenByDescending$1<T> implements Comparator {
  /**
   * Despite its name, this comparator orders by the spec's sort key, not by a name.
   */
  public final AndroidPackagesRulesKt$special$$inlined$compareByDescending$1 nameComparator;

  public AndroidPackagesRulesKt$special$$inlined$thenByDescending$1(AndroidPackagesRulesKt$special$$inlined$compareByDescending$1 nameComparator) {
    this.nameComparator = nameComparator;
  }

  @Override
  public final int compare(Object obj1, Object obj2) {
    final int nameCmp = nameComparator.compare(obj1, obj2);
    // Each call compares obj2's value against obj1's, which reverses the natural order. If obj1's
    // Semver.a value is greater, compareValues returns a negative number and obj1 sorts first.
    return nameCmp == 0
      ? ComparisonsKt.compareValues(Semver.a(((ToInstall) obj2).version), Semver.a(((ToInstall) obj1).version))
      : nameCmp;
  }
}
