/*
 * Encodes a Wire message into a byte array through its ProtoAdapter, so it can serve as a supplier
 * Serializer.
 */
package sos.info.device.aidl;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ReverseProtoWriter;

import okio.Buffer;

import sos.extra.function.aidl.Serializer;

final class ProtoSerializer<M extends Message<M, B>, B extends Message.Builder<M, B>> implements Serializer<M> {
    public final ProtoAdapter<M> adapter;

    public ProtoSerializer(ProtoAdapter<M> adapter) {
        this.adapter = adapter;
    }

    @Override
    public final byte[] serialize(M message) {
        ProtoAdapter<M> adapter = this.adapter;
        Buffer buffer = new Buffer();
        // Each call makes its own writer and buffer, so serialize keeps no state between messages.
        ReverseProtoWriter writer = new ReverseProtoWriter();
        adapter.encode(writer, message);
        writer.a();
        buffer.writeAll(writer.a);
        // Reading buffer.size bytes drains the Buffer completely, so the array holds every byte
        // moved into it.
        return buffer.readByteArray(buffer.size);
    }
}
