/*
 * Locks the screen orientation by writing degree values into persistent system properties and
 * settings, then rebooting. lock converts the requested index to degrees and, only when that
 * differs from the stored property, writes everything via setRotation, confirms the property
 * changed, and reboots. rotation emits the stored degrees once.
 */
package sos.control.screen.rotation.hisense

import androidx.annotation.Keep
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import sos.control.power.DeviceRebooter
import sos.control.screen.rotation.RotationLocker
import sos.extra.settings.Settings
import sos.extra.settings.putInt
import sos.extra.sysprops.SystemProperties
import sos.extra.sysprops.getInt
import sos.extra.sysprops.set

class HisenseBm66aeRotationLocker(
  private val systemSettings: Settings,
  private val sysprops: SystemProperties,
  private val rebooter: DeviceRebooter
) : RotationLocker {

  /**
   * Ordinal is the rotation index, degrees step by 90, names are written verbatim as a property
   * value, and mirror is the entry 180 degrees away.
   */
  @Keep
  enum class Constants(val degrees: Int) {
    landscape(0) {
      override val mirror: Constants get() = seascape
    },
    portrait(90) {
      override val mirror: Constants get() = upsideDown
    },
    seascape(180) {
      override val mirror: Constants get() = landscape
    },
    upsideDown(270) {
      override val mirror: Constants get() = portrait
    };

    abstract val mirror: Constants
  }

  /**
   * Probes write access with an empty value; rebooting must also be possible.
   */
  override suspend fun canControl(): Boolean =
    sysprops.canSet(ROTATION_PROP, "") && rebooter.canRebootDevice()

  override suspend fun unlock() = lock(0)

  override val rotation: Flow<Int>
    get() = flow { emit(sysprops.getInt(ROTATION_PROP, 0)) }

  override suspend fun lock(rotation: Int) {
    val before = sysprops.getInt(ROTATION_PROP, 0)
    // The property holds degrees, not the rotation index.
    val target = Constants.values().getOrNull(rotation)?.degrees ?: rotation

    if (before != target) {
      setRotation(rotation)
      val after = sysprops.getInt(ROTATION_PROP, 0)
      // Throws before rebooting if the write did not stick.
      check(after != before) { "Rotation didn't change from $before to $after." }

      rebooter.rebootDevice()
    }
  }

  private suspend fun setRotation(rotation: Int) {
    // Expects an index from 0 to 3; for example, 1 writes 90, user_rotation 1, "portrait" and
    // mirror 270.
    val r = Constants.values()[rotation]

    sysprops[ROTATION_PROP] = r.degrees
    systemSettings.putInt("user_rotation", r.ordinal)
    systemSettings.putInt("accelerometer_rotation", 0)
    sysprops["persist.sys.screenorientation"] = r.name

    sysprops[MIRROR_PROP] = r.mirror.degrees
  }

  private companion object {
    private const val ROTATION_PROP = "persist.sys.orientation"
    private const val MIRROR_PROP = "persist.sys.mirrortv.orientation"
  }
}
