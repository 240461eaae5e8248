/*
 * Checks that setLauncher writes the launcher component as an intent URI. It must appear in both
 * rows of the provider's source table and in one play_list row numbered 1. The provider is created
 * under the settings authority constant, so the manager's resolver calls reach it and its tables
 * can be read directly afterwards.
 */
package io.torronix.vendor.tpv.customapp

import android.content.ComponentName
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tpvdefaulthome.StandInDefaultHomeProvider

@RunWith(RobolectricTestRunner::class)
class PhilipsOpsCustomAppManagerTest {

    @Test
    fun sourceRowsAndPlayListRowTheUpdateMissesAreInserted() {
        val app = RuntimeEnvironment.getApplication()
        val provider = Robolectric.buildContentProvider(StandInDefaultHomeProvider::class.java)
            .create(TpvSettings2.AUTHORITY).get()
        val component = ComponentName(app.packageName, "x.Main")

        runBlocking { PhilipsOpsCustomAppManager(app.contentResolver, app.packageManager).setLauncher(component) }

        // An intent URI holding only a component, for example "<app package>/x.Main" between the
        // Intent prefix and the end marker.
        val intent = "intent:#Intent;component=${component.flattenToShortString()};end"
        // Two source rows are expected, both with the same intent.
        assertEquals(listOf(intent, intent), provider.tables["source"]!!.map { it.getAsString("source_intent") })
        val playList = provider.tables["play_list"]!!.single()
        assertEquals("1", playList.getAsString("play_list_number"))
        assertEquals(intent, playList.getAsString("source_intent"))
    }
}
