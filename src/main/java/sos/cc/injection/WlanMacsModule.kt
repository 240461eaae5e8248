/*
 * Provides a DataStore of an optional WLAN MAC kept in wlanMac.json. WlanMacSerializer stores the
 * MAC as a nullable string through NullableStringSerializer. Cache builds the store with a
 * migration that reads "wlanMac" from the "sos.identity.android.mac" preferences file.
 */
package sos.cc.injection

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.dataStoreFile
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.migrations.SharedPreferencesView

import dagger.Module
import dagger.Provides

import java.io.InputStream
import java.io.OutputStream

import sos.extra.androidx.datastore.core.NullableStringSerializer
import sos.id.wlanmac.WlanMac

@Module interface WlanMacsModule {

  object WlanMacSerializer : Serializer<WlanMac?> {

    private val stringSerializer: Serializer<String?> = NullableStringSerializer()

    /**
     * An empty or new store reads as null, meaning no MAC is known.
     */
    override val defaultValue: WlanMac? get() = null

    /**
     * A null string read back stays null; any other text is passed to the WlanMac constructor.
     */
    override suspend fun readFrom(input: InputStream): WlanMac? = stringSerializer.readFrom(input)
      ?.let { rawAddress -> WlanMac(rawAddress) }

    /**
     * The toString form is written, so it must be text the WlanMac constructor accepts on the next
     * read; a null MAC is written as a null string.
     */
    override suspend fun writeTo(t: WlanMac?, output: OutputStream) =
      stringSerializer.writeTo(t?.toString(), output)
  }

  @Module companion object {

    @Provides internal fun Cache(
      context: Context,
    ): DataStore<WlanMac?> = DataStoreFactory.create(
      migrations = listOf(
        SharedPreferencesMigration(context, "sos.identity.android.mac", setOf("wlanMac")) { view: SharedPreferencesView, currentData: WlanMac? ->
          // A value still stored in shared preferences wins over the current one.
          view.getString("wlanMac", null)
            ?.let(::WlanMac)
            ?: currentData
        }
      ),
      serializer = WlanMacSerializer,
      produceFile = { context.dataStoreFile("wlanMac.json") },
    )
  }
}
