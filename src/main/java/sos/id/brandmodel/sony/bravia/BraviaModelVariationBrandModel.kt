/*
 * Reads the TV's model name from a Sony content provider row keyed by model_name, while the brand
 * and the brand check come from AndroidBrandModel. canReadModel() checks a Sony permission;
 * model() runs the query on the IO dispatcher and wraps a NullPointerException in
 * InvalidModelException.
 */
package sos.id.brandmodel.sony.bravia

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.android.permission.PermissionX
import sos.id.brandmodel.BrandModel
import sos.id.brandmodel.InvalidModelException
import sos.id.brandmodel.Model
import sos.id.brandmodel.android.AndroidBrandModel

class BraviaModelVariationBrandModel(
  private val context: Context,
  private val contentResolver: ContentResolver,
) : BrandModel {

  private val androidBrandModel = AndroidBrandModel
  /**
   * The content-provider query blocks, so it runs here instead of on the caller's dispatcher.
   */
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO

  override suspend fun canReadBrand(): Boolean = androidBrandModel.canReadBrand()

  override suspend fun model(): Model =
    try {
      Model(computeModel())
    } catch (e: NullPointerException) {
      // A missing provider or a null value ends up here.
      throw InvalidModelException().initCause(e)
    }

  override suspend fun brand() =
    androidBrandModel.brand()

  /**
   * model() does not call this itself.
   */
  override suspend fun canReadModel(): Boolean =
    PermissionX.checkSelfPermission(
      context,
      "com.sony.dtv.permission.READ_MODEL_VARIATION_INFO_NORMAL",
    )

  /**
   * Column 0 is value, the only projected column; use closes the cursor even when check fails.
   */
  private suspend fun computeModel(): String =
    withContext(dispatcher) {
      contentResolver.query(
        uri,
        projection,
        selection,
        selectionArgs,
        null,
      )!!.use { cursor: Cursor ->
        check(cursor.moveToFirst())
        cursor.getString(0)
      }
    }

  private companion object {

    private val uri = Uri.parse("content://com.sony.dtv.provider.modelvariation/info")

    private val projection = arrayOf("value")

    /**
     * With selectionArgs, this picks the row where key equals model_name.
     */
    private val selection = "key = ?"

    private val selectionArgs = arrayOf("model_name")
  }
}
