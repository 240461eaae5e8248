/*
 * Builds a DataStore whose storage is a SyncDirectoryFileStorage. The store runs in a scope made
 * of the IO dispatcher plus a SupervisorJob. Each file the storage opens gets a
 * MultiProcessCoordinator that shares that scope's coroutine context. The $mask parameter follows
 * Kotlin's default-argument bit mask.
 */
package sos.extra.androidx.datastore.core;

import androidx.datastore.core.DataStore;
import androidx.datastore.core.MultiProcessCoordinator;
import androidx.datastore.core.Serializer;

import java.io.File;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;


public abstract class DataStoreFactory
{
  public static DataStore create(Serializer serializer, List migrations, Function0 produceFile, int $mask){
    // Bit 4 marks migrations as defaulted, so the value passed in is replaced by an empty list.
    // For example, a $mask of 4 discards the given list, while a $mask of 0 keeps it.
    if(($mask & 4) != 0) migrations = EmptyList.INSTANCE;
    CoroutineDispatcher dispatcher   = Dispatchers.getDefault();
    CoroutineDispatcher ioScheduler  = Dispatchers.getIO();
    // With a SupervisorJob, a failing child coroutine does not cancel the whole scope.
    CompletableJob     job           = SupervisorKt.SupervisorJob(null);
    CoroutineScope     newSingleScope = CoroutineScopeKt.CoroutineScope(ioScheduler.plus(job));
    // The lambda runs per file and ties each coordinator to the same scope context the DataStore
    // itself uses.
    SyncDirectoryFileStorage storage = new SyncDirectoryFileStorage<>(serializer, (Function1<File, MultiProcessCoordinator>) file -> new MultiProcessCoordinator(newSingleScope.getCoroutineContext(), file), produceFile);
                    return androidx.datastore.core.DataStoreFactory.INSTANCE.create(storage, /*corruptionHandler*/null, migrations, newSingleScope);
  }
}
