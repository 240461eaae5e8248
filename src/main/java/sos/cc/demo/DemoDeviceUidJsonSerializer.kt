/*
 * Adapts a nullable-string DataStore serializer to DemoDeviceUid: a stored null reads as no UID,
 * and writing stores the UID's uid string.
 */
package sos.cc.demo

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import sos.demo.DemoDeviceUid
import sos.extra.androidx.datastore.core.NullableStringSerializer

object DemoDeviceUidJsonSerializer : Serializer<DemoDeviceUid?> {

	private val nullableStringSerializer: Serializer<String?> = NullableStringSerializer()

	override val defaultValue: DemoDeviceUid? = null

	/**
	 * A null read stays null, and any non-null string, even an empty one, becomes a DemoDeviceUid.
	 */
	override suspend fun readFrom(stream: InputStream): DemoDeviceUid? =
		nullableStringSerializer.readFrom(stream)
			?.let(::DemoDeviceUid)

	override suspend fun writeTo(value: DemoDeviceUid?, stream: OutputStream) =
		nullableStringSerializer.writeTo(value?.uid, stream)
}
