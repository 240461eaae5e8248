/*
 * Builds the DataStore that caches the device Model through ModelSerializer, and it may hold null.
 * A migration reads the "model" string from shared preferences that a provider supplies, so those
 * preferences are obtained only when the migration asks for them. The backing file comes from
 * ContextFileSupplier with argument 5.
 */
package sos.cc.injection

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.migrations.SharedPreferencesMigration
import dagger.internal.Provider
import unnamed.ContextFileSupplier
import sos.id.brandmodel.Model
import sos.identity.cc.ModelSerializer

abstract class BrandModelModule_Companion_ModelCacheFactory : Provider<DataStore<Model?>> {

    companion object {
        /**
         * Example: a pref "model" = "A" gives Model("A"); with no pref and a current Model("B"),
         * the result is Model("B"); with neither, the result is null.
         */
        @JvmStatic
        fun provideModelCache(
            context: Context,
            prefsProvider: javax.inject.Provider<SharedPreferences>,
        ): DataStore<Model?> =
            DataStoreFactory.create(
                serializer = ModelSerializer,
                migrations = listOf(
                    SharedPreferencesMigration<Model?>(
                        produceSharedPreferences = prefsProvider::get,
                        keysToMigrate = setOf("model"),
                        migrate = { prefs, current ->
                            // A stored preference wins over the current value.
                            val name = prefs.getString("model", null) ?: current?.value
                            if (name != null) Model(name) else null
                        },
                    ),
                ),
                produceFile = { ContextFileSupplier(context, 5)() as java.io.File },
            )
    }
}
