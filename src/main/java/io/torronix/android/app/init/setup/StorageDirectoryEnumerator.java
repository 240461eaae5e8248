/*
 * Holds the platform StorageManager for directory enumeration. Its MetroFactory builds a fresh
 * instance on every invoke and asks the AndroidModule StorageManager factory each time, so nothing
 * is cached at this level.
 */
package io.torronix.android.app.init.setup;

import android.os.storage.StorageManager;

import dev.zacsweers.metro.internal.Factory;

import sos.cc.injection.AndroidModule;

public final class StorageDirectoryEnumerator implements DirectoryEnumerator {

	public final StorageManager storageManager;

	public StorageDirectoryEnumerator(StorageManager storageManager) {
		this.storageManager = storageManager;
	}

	public static final class MetroFactory implements Factory<StorageDirectoryEnumerator> {

		public final AndroidModule.StorageManagerMetroFactory storageManagerFactory;

		public static final Companion Companion = new Companion();

		public MetroFactory(AndroidModule.StorageManagerMetroFactory storageManagerFactory) {
			this.storageManagerFactory = storageManagerFactory;
		}

		@Override
		public StorageDirectoryEnumerator invoke() {
			// The factory result is untyped and is cast, so a value that is not a StorageManager
			// throws ClassCastException here.
			StorageManager storageManager = (StorageManager) storageManagerFactory.invoke();
			return new StorageDirectoryEnumerator(storageManager);
		}

		public static final class Companion { }
	}
}
