/*
 * Gathers build, product, signature and process details into one nested JSON snapshot. Both
 * signature hashes are fetched first, then the "build", "signatures" and "process" objects are
 * filled from android.os.Build, BuildCompat and Process.
 */
package sos.cc.notifier.deviceinfo.android

import android.os.Build.BOARD
import android.os.Build.BRAND
import android.os.Build.DEVICE
import android.os.Build.MANUFACTURER
import android.os.Build.MODEL
import android.os.Build.VERSION.CODENAME
import android.os.Build.VERSION.RELEASE
import android.os.Build.VERSION.SDK_INT
import android.os.Process
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import sos.cc.notifier.deviceinfo.SpecsProvider
import sos.device.info.SignatureHashProvider
import sos.extra.android.build.compat.BuildCompat
import timber.log.Timber

internal class AndroidSpecsProvider(
  private val frameworkSignatureSha256: SignatureHashProvider,
  private val applicationSignatureSha256: SignatureHashProvider
) : SpecsProvider {

  override suspend fun provideSpecs(): JsonObject {
    // Both hashes are read before the builder starts, so a failure here propagates and no partial
    // object is returned.
    val sdkHash = frameworkSignatureSha256.getSha256().hex()
    val appHash = applicationSignatureSha256.getSha256().hex()

    return buildJsonObject {
      putJsonObject("build") {
        putJsonObject("version") {
          put("release", RELEASE)
          put("sdk", SDK_INT)
          put("codename", CODENAME)
          put("previewSdk", BuildCompat.previewSdk)
          put("minSupportedTargetSdk", BuildCompat.minSupportedTargetSdk)
        }
        putJsonObject("product") {
          put("brand", BRAND)
          put("model", MODEL)
          put("manufacturer", MANUFACTURER)
          put("device", DEVICE)
          put("board", BOARD)
          putJsonArray("supportedAbis") {
            // Each ABI becomes one string element in BuildCompat's order, and an empty list gives
            // an empty array.
            BuildCompat.supportedAbis.forEach { value ->
              add(value)
            }
          }
        }
      }

      putJsonObject("signatures") {
        putJsonObject("framework") {
          put("sha256", sdkHash)
        }
        putJsonObject("application") {
          put("sha256", appHash)
        }
      }

      putJsonObject("process") {
        put("uid", Process.myUid())
        // The user handle's hashCode is stored as the userId value.
        put("userId", Process.myUserHandle().hashCode())
        // A Throwable from either lookup below is only logged and that key is left out, so the
        // rest of the object is still returned.
        try {
          put("processName", sos.cc.sdk.process.ProcessCompat.getProcessName())
        } catch (error: Throwable) {
          Timber.e(error)
        }
        try {
          // A new ProcessApi21 is created on each call, so its ABI check runs every time.
          put("is64Bit", ProcessApi21().is64Bit())
        } catch (error: Throwable) {
          Timber.e(error)
        }
      }
    }
  }
}
