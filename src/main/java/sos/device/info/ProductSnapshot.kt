package sos.device.info

/**
 * The product (brand) and its metadata (model) as read at one time; a part that could not be read
 * is kept as a failed [Result].
 */
class ProductSnapshot(
    val product: Result<String>,
    val metadata: Result<String>,
)
