/*
 * Orders ResolvedActivityInfo entries by the string form of their labels, using case-sensitive
 * String ordering.
 */
package sos.cc.ui.status

@Suppress("ClassName")
class ActivityLabelComparator
    : Comparator<ResolvedActivityInfo> {

    override fun compare(a: ResolvedActivityInfo, b: ResolvedActivityInfo): Int {
        return compareValues(a.label.toString(), b.label.toString())
    }
}
