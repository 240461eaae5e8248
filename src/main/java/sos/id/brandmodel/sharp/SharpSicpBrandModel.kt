/*
 * Reads the model name from a Sharp display over SICP, while the brand and the brand check come
 * from AndroidBrandModel.
 */
package sos.id.brandmodel.sharp

import io.torronix.vendor.sharp.sicp.SharpSicp
import io.torronix.vendor.sharp.sicp.command.GetModel
import io.torronix.vendor.sharp.sicp.report.ModelReport
import sos.id.brandmodel.BrandModel
import sos.id.brandmodel.Model
import sos.id.brandmodel.android.AndroidBrandModel

class SharpSicpBrandModel(
  private val sicp: SharpSicp,
) : BrandModel {

  private val androidBrandModel = AndroidBrandModel

  override suspend fun canReadBrand(): Boolean = androidBrandModel.canReadBrand()

  override suspend fun model(): Model =
    Model(computeModel())

  /**
   * The brand still comes from the Android build values, unlike model(), which asks the display.
   */
  override suspend fun brand() =
    androidBrandModel.brand()

  /**
   * Always reports true, without contacting the display.
   */
  override suspend fun canReadModel(): Boolean = true

  /**
   * Sends the shared GetModel command and lets that command's own reportFactory parse the reply; a
   * report of any other type fails the cast with ClassCastException.
   */
  private suspend fun computeModel(): String =
    sicp.execute(GetModel.instance).let { GetModel.instance.reportFactory.create(it) as ModelReport }.let { report: ModelReport ->
      report.model
    }
}
