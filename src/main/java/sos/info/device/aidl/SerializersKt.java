/*
 * Provides the ProductSnapshot serializer. Brand and model become ProductProto fields, and a
 * failed Result becomes null. The third field gets ByteString.EMPTY before ProtoSerializer encodes
 * the message.
 */
package sos.info.device.aidl;

import kotlin.Result;

import okio.ByteString;

import sos.device.info.ProductSnapshot;
import sos.extra.function.aidl.Serializer;

public abstract class SerializersKt{public static final Serializer<ProductSnapshot> productSerializer=new Serializer<ProductSnapshot>(){public final ProtoSerializer protoSerializer=new ProtoSerializer(ProductProto.ADAPTER);@Override public final byte[] serialize(ProductSnapshot value){var product=new ProductProto(value.brand instanceof Result.Failure?null:(String)value.brand,value.model instanceof Result.Failure?null:(String)value.model, ByteString.EMPTY);return protoSerializer.serialize(product);}};}
