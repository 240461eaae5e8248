/*
 * Defines how brand and model values are persisted. Each function builds a DataStore backed by its
 * own JSON file in the app's datastore directory, using the brand or model serializer. Only the
 * model store has a migration, which DataStore runs before the store's first read to bring over an
 * older shared-preferences entry.
 */
package sos.cc.injection

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.migrations.SharedPreferencesView
import javax.inject.Provider
import sos.id.brandmodel.Brand
import sos.id.brandmodel.Model
import sos.identity.cc.BrandSerializer
import sos.identity.cc.ModelSerializer

interface BrandModelModule {
    companion object {
        /**
         * Each call creates a new DataStore for the file, and DataStore allows only one active
         * instance per file in a process.
         */
        fun brandCache(context: Context): DataStore<Brand?> =
            DataStoreFactory.create(BrandSerializer) {
                context.dataStoreFile("brand.json")
            }

        fun compatibleBrandCache(context: Context): DataStore<Brand?> =
            DataStoreFactory.create(BrandSerializer) {
                context.dataStoreFile("compatibleBrand.json")
            }

        fun compatibleModelCache(context: Context): DataStore<Model?> =
            DataStoreFactory.create(ModelSerializer) {
                context.dataStoreFile("compatibleModel.json")
            }

        fun modelCache(context: Context, sharedPreferences: Provider<SharedPreferences>): DataStore<Model?> =
            DataStoreFactory.create(
                serializer = ModelSerializer,
                migrations = listOf(
                    SharedPreferencesMigration(sharedPreferences::get) { view: SharedPreferencesView, model: Model? ->
                        // A value stored in shared preferences wins over the current one.
                        val value = view.getString("model") ?: model?.value
                        // With a stored string "A1", the result is Model("A1") whatever the
                        // current value. With no stored string, the current value is kept, and
                        // with neither the result is null.
                        value?.let(::Model)
                    },
                ),
            ) {
                context.dataStoreFile("model.json")
            }
    }
}
