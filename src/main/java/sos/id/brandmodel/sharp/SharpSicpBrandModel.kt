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

  override suspend fun isSupported(): Boolean = androidBrandModel.isSupported()

  override suspend fun getModel(): Model =
    Model(computeModel())

  /**
   * Fetching still uses the Android build values, unlike getModel, which asks the display.
   */
  override suspend fun fetchModel() =
    androidBrandModel.fetchModel()

  override suspend fun hasPermission(): Boolean = true

  /**
   * Asks the display over SICP and parses the reply; errors from execute or parsing reach the
   * caller unchanged.
   */
  private suspend fun computeModel(): String =
    sicp.execute(GetModel).let(GetModel::parseSharpReport).let { report: ModelReport ->
      report.model
    }
}
