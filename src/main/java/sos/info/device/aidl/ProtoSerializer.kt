/*
 * Turns a Wire message into bytes with its adapter. It encodes into a reverse writer, then drains
 * the whole buffer into an array.
 */
package sos.info.device.aidl

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import okio.Buffer
import sos.extra.function.aidl.Serializer

class ProtoSerializer<M : Message<M, B>, B : Message.Builder<M, B>>(
  val adapter: ProtoAdapter<M>
) : Serializer<M> {

  override fun serialize(value: M): ByteArray {
    val buffer = Buffer()
    val rwriter = ReverseProtoWriter()
    adapter.encode(rwriter, value)
    rwriter.writeTo(buffer)
    return buffer.readByteArray(buffer.size)
  }
}
