/*
 * Storage that builds one FileStorage from the serializer, the per-file coordinator producer and
 * the file producer. Each new connection from that FileStorage is wrapped, so every read and write
 * passes through the wrapper.
 */
package sos.extra.androidx.datastore.core;

import androidx.datastore.core.FileStorage;
import androidx.datastore.core.FileStorageConnection;
import androidx.datastore.core.Serializer;
import androidx.datastore.core.Storage;
import androidx.datastore.core.StorageConnection;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Wraps the connections of a {@link FileStorage} in {@link SyncDirectoryFileStorageConnection}s. */
public final class SyncDirectoryFileStorage<T> implements Storage<T>
{
  public final FileStorage fileStorage;

  public SyncDirectoryFileStorage(Serializer serializer, Function1 coordinatorProducer, Function0 fileProducer){
                             // The three arguments go straight to FileStorage in the same order.
                             this. fileStorage = new FileStorage<>(serializer, coordinatorProducer, fileProducer);
  }

  /**
   * The cast assumes FileStorage always returns a FileStorageConnection, which the wrapper needs
   * as its type.
   */
  @Override public final StorageConnection createConnection(){ return new SyncDirectoryFileStorageConnection<>((FileStorageConnection) fileStorage.createConnection()); }
}
