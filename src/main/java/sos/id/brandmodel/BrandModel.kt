/*
 * Brand and model are checked separately, since a source may answer one and not the other.
 */
package sos.id.brandmodel

/**
 * Source of the device's brand and model. Callers ask [canReadBrand] / [canReadModel] first;
 * [brand] and [model] may throw where the source cannot answer.
 */
interface BrandModel {
    suspend fun canReadBrand(): Boolean
    suspend fun brand(): Brand
    suspend fun canReadModel(): Boolean
    suspend fun model(): Model
}
