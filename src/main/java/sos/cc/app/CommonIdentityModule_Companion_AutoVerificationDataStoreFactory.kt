/*
 * Builds the DataStore that holds one optional AutoVerification value, saved as JSON in a file
 * whose location AutoVerificationDataStoreFileProducer derives from the Context.
 * MultiProcessDataStoreFactory lets several processes of the app read and write the same file, and
 * unreadable contents are replaced through ReplaceFileCorruptionHandler.
 */
package sos.cc.app

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.MultiProcessDataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import dagger.internal.Provider
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import sos.extra.androidx.datastore.kotlinx.serialization.json.KotlinJsonSerializer
import sos.identity.AutoVerification

/**
 * Abstract, so only the static companion method can be used without a subclass.
 */
abstract class CommonIdentityModule_Companion_AutoVerificationDataStoreFactory : Provider<DataStore<AutoVerification?>> {

    companion object {

        /**
         * Every call builds a new DataStore, and DataStore rejects a second active instance for
         * the same file within one process, so the result has to be kept and shared.
         */
        @JvmStatic
        fun createAutoVerificationDataStore(context: Context): DataStore<AutoVerification?> =
            MultiProcessDataStoreFactory.create(
                serializer = KotlinJsonSerializer(Json, Json.serializersModule.serializer<AutoVerification?>()) { null },
                corruptionHandler = ReplaceFileCorruptionHandler {
                    // An unreadable file reads as no auto-verification instead of failing every
                    // read.
                    AutoVerificationDataStoreCorruptionHandler(it) as AutoVerification?
                },
                produceFile = AutoVerificationDataStoreFileProducer(context),
            )
    }
}
