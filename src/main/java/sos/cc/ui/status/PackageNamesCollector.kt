/*
 * Converts each package info into a two-entry display list, package name then version text, and
 * forwards an empty list when the value is null.
 */
package sos.cc.ui.status

import android.content.pm.PackageInfo
import androidx.core.content.pm.PackageInfoCompat
import kotlinx.coroutines.flow.FlowCollector

class PackageNamesCollector(
        private val collector: FlowCollector<List<String?>>
): FlowCollector<PackageInfo?>
{
    override suspend fun emit(value: PackageInfo?) {
        val nvList = if (value != null){
            val version = PackageInfoCompat.getLongVersionCode(value)
            // Example: versionName "2.1" with long version code 210 gives ["a.b", "2.1 (210)"].
            listOf(value.packageName, "${value.versionName} ($version)")
        }
        else
            listOf()
        collector.emit(nvList)
    }
}
