/*
 * Keeps an optional DemoDeviceUid through a non-nullable string serializer by writing an empty
 * string when there is no UID.
 */
package sos.cc.demo

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import sos.demo.DemoDeviceUid
import sos.extra.androidx.datastore.core.StringSerializer

object DemoDeviceUidStringSerializer : Serializer<DemoDeviceUid?> {

	private val stringSerializer: Serializer<String> = StringSerializer()

	override val defaultValue: DemoDeviceUid? = null

	/**
	 * Empty text reads back as null, so a null that writeTo stored as "" round-trips to null.
	 */
	override suspend fun readFrom(stream: InputStream): DemoDeviceUid? =
		stringSerializer.readFrom(stream)
			.takeUnless { it.isEmpty() }
			?.let(::DemoDeviceUid)

	override suspend fun writeTo(value: DemoDeviceUid?, stream: OutputStream) =
		stringSerializer.writeTo(value?.uid ?: "", stream)
}
