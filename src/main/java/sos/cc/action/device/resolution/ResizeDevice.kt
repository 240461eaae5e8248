package sos.cc.action.device.resolution

import java.util.Locale
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import sos.cc.action.enqueueAction
import sos.control.screen.orientation.Orientation
import sos.control.screen.orientation.OrientationLock
import sos.control.screen.resolution.Resolution
import sos.control.screen.resolution.ScreenResolutionWriter
import sos.platform.action.Command
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PendingResult
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

/**
 * Sets the current device's orientation and/or resolution.
 *
 * Use the [Factory], provided by dependency injection, to create a new [ResizeDevice] instance.
 *
 * @property orientationLock assists in locking and unlocking the current screen orientation.
 * @property orientation will be set as the current orientation. Locking or unlocking the
 *   orientation is delegated to the [orientationLock] property.
 * @property resolutionWriter assists in writing a new screen resolution.
 * @property resolution will be set as the device's current resolution, if present.
 * @property uid uniquely identifies this resize action in context with an incoming message.
 */
class ResizeDevice(
  private val outgoingActions: OutgoingActionBuffer,
  private val orientationLock: OrientationLock,
  private val resolutionWriter: ScreenResolutionWriter,
  private val orientation: Orientation,
  private val resolution: Resolution?,
  private val uid: String
) : Command(outgoingActions) {

  /**
   * Both steps always run, so a failed resolution write does not stop the orientation change.
   * Failures are rethrown together afterwards, and the success result is enqueued only when
   * neither step failed.
   */
  override suspend fun execute() {
    val errors = mutableListOf<Throwable>()

    // Cancellation is rethrown rather than collected, so a cancelled coroutine stops here instead
    // of going on to the orientation step.
    try {
      // A null resolution skips the write and only the orientation changes.
      resolution?.let { resolutionWriter.setResolution(it) }
    } catch (error: CancellationException) {
      throw error
    } catch (error: Throwable) {
      errors.add(error)
    }

    try {
      when (orientation) {
        Orientation.Unlocked -> orientationLock.unlock()
        is Orientation.Locked -> orientationLock.setLockedOrientation(orientation)
      }
    } catch (error: CancellationException) {
      throw error
    } catch (error: Throwable) {
      errors.add(error)
    }

    // One RuntimeException carries every failure as a suppressed error; if both steps fail it
    // holds two.
    if (errors.isNotEmpty()) {
      val exception = RuntimeException()
      errors.forEach(exception::addSuppressed)
      throw exception
    }

    createPendingResult()
      .toCompletedAction()
      .let(outgoingActions::enqueueAction)
  }

  /**
   * The uid ties the success or failure reply to the incoming message that asked for the resize.
   */
  override fun createPendingResult() =
    PendingResult(
      completionType = "Device.Resolution.DeviceResizeSucceeded",
      type = "Device.Resolution.DeviceResizeFailed",
      uid = uid
    )

  companion object

  /**
   * Creates new [ResizeDevice] instances.
   *
   * @property orientations the orientation lock strategy used when a new [ResizeDevice] is created.
   * @property resolutions provides the resolution writer used when a new [ResizeDevice] is created.
   * @property outgoingActions receives the results of the created [ResizeDevice].
   */
  class Factory
  @Inject constructor(
    private val orientations: Provider<OrientationLock>,
    private val resolutions: Provider<ScreenResolutionWriter>,
    private val outgoingActions: Provider<OutgoingActionBuffer>
  ) : TypedAction.Factory<ResizeDevice> {

    // Throws if the action type is wrong, the orientation is unrecognized, or a present screenSize
    // lacks an integer width or height.
    override fun create(action: PlatformAction): ResizeDevice {
      check(action.type == "Device.Resolution.ResizeDevice") {
        "Unexpected action: ${action.type}"
      }

      val uid = action.getUid()

      val screenOrientation = action.getRequiredString("screenOrientation")
      // Locale.US keeps the case-insensitive match stable under any default locale, so "auto" and
      // "Auto" both map to AUTO.
      val orientation =
        when (screenOrientation.uppercase(Locale.US)) {
          "AUTO" -> Orientation.Unlocked
          "LANDSCAPE" -> Orientation.Locked.Landscape
          "LANDSCAPE_FLIPPED" -> Orientation.Locked.LandscapeSecondary
          "PORTRAIT" -> Orientation.Locked.Portrait
          "PORTRAIT_FLIPPED" -> Orientation.Locked.PortraitSecondary
          else -> throw IllegalArgumentException(
            "Unrecognized orientation: $screenOrientation"
          )
        }

      // A missing or JSON null "screenSize" leaves the resolution unchanged.
      val resolution =
        action.args["screenSize"]
          ?.takeUnless { it is JsonNull }
          ?.jsonObject
          ?.let { screenSize ->
            Resolution(
              screenSize.getValue("width").jsonPrimitive.int,
              screenSize.getValue("height").jsonPrimitive.int,
              screenSize["framerate"]?.jsonPrimitive?.contentOrNull?.toFloat() ?: 0F
            )
          }

      // The providers are queried on every create call, not once per factory.
      return ResizeDevice(
        outgoingActions = outgoingActions.get(),
        orientationLock = orientations.get(),
        resolutionWriter = resolutions.get(),
        orientation = orientation,
        resolution = resolution,
        uid = uid
      )
    }
  }
}
