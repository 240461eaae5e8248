/*
 * Serializes a product snapshot by copying its product and metadata results into the brand and
 * model of a ProductProto, then encoding that message.
 */
@file:JvmName("SerializersKt")

package sos.info.device.aidl

import sos.device.info.ProductSnapshot
import sos.extra.function.aidl.Serializer

val ProductSerializer: Serializer<ProductSnapshot> = object : Serializer<ProductSnapshot> {

  // Built once and reused for every call.
  private val protoSerializer = ProtoSerializer(ProductProto.ADAPTER)

  override fun serialize(value: ProductSnapshot): ByteArray {
    // Failed lookups are sent as absent fields.
    val proto =
      ProductProto(brand = value.product.getOrNull(), model = value.metadata.getOrNull())

    return protoSerializer.serialize(proto)
  }
}
