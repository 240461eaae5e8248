/*
 * Maps package info to display lists by wrapping each downstream collector in a
 * PackageNamesCollector.
 */
package sos.cc.ui.status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PackageNamesFlow(
        private val flow: PackageInfoFlow
): Flow<List<String?>>
{
    override suspend fun collect(collector: FlowCollector<List<String?>>): Unit
            = flow.collect(PackageNamesCollector(collector))
}
