/*
 * Builds the DataStore for the good-enough Time in the file "good.enough.time", encoded by
 * TimeSerializer.
 */
package sos.cc.injection

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import dagger.internal.Provider
import sos.control.time.good.Time

abstract class TimeManagementModule_Companion_GoodEnoughTimeDataStoreFactory : Provider<Any> {

    companion object {

        /**
         * buildTimeProvider is passed in unresolved, so its value is read each time the serializer
         * needs a default, not when the store is built.
         */
        @JvmStatic
        fun createGoodEnoughTimeDataStore(
            context: Context,
            buildTimeProvider: javax.inject.Provider<Long>
        ): DataStore<Time> = DataStoreFactory.create(
            serializer = TimeManagementModule.TimeSerializer(buildTimeProvider), produceFile = {
                context.dataStoreFile("good.enough.time")
            }
        )
    }
}
