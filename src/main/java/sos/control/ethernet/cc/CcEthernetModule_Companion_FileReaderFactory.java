/*
 * Chooses the FileReader at each get() by device type. On XBH hardware a new middleware-backed
 * reader comes from the XBH factory, and every other device gets the shared AndroidIoFileReader
 * singleton.
 */
package sos.control.ethernet.cc;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sos.control.ethernet.adapter.FileReader;
import sos.control.ethernet.adapter.android.AndroidIoFileReader;
import sos.control.ethernet.adapter.xbh.XbhFileReader_Factory;
import sos.device.Device;

public final class CcEthernetModule_Companion_FileReaderFactory implements Factory<FileReader> {
	public final XbhFileReader_Factory xbhFileReaderFactory;

	public CcEthernetModule_Companion_FileReaderFactory(XbhFileReader_Factory xbhFileReaderFactory) {
		this.xbhFileReaderFactory = xbhFileReaderFactory;
	}

	@Override
	public final FileReader get() {
		XbhFileReader_Factory xbhFileReaderFactory = this.xbhFileReaderFactory;
		FileReader reader;
		// XBH devices read files through the middleware, others through plain java.io.
		if (Device.isXbh()) {
			// The XBH factory is only called on this branch, so non-XBH devices never create a
			// MiddlewareManager-backed reader.
			reader = (FileReader) xbhFileReaderFactory.get();
		} else {
			reader = AndroidIoFileReader.INSTANCE;
		}
		// A null reader from either branch throws NullPointerException here instead of reaching
		// callers.
		Preconditions.checkNotNull(reader);
		return reader;
	}
}
