/*
 * Sets display brightness by calling static vendor methods, through reflection, on a menu object
 * built from another app's package. The object is created lazily on the background dispatcher.
 * canSetBrightness forces that creation and returns false on failures other than cancellation.
 * Writes switch smart power off, then write a level scaled to 100.
 */
package sos.control.brightness.philips.sugarcane

import android.content.Context
import io.torronix.vendor.philips.sugarcane.menu.MenuPictureFun
import io.torronix.vendor.philips.sugarcane.menu.SmartPower
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext
import sos.control.brightness.AbstractBrightnessManager
import sos.control.brightness.Brightness
import sos.control.brightness.fromSteps
import sos.extra.selinux.SELinuxCompat
import timber.log.Timber

class PhilipsSugarcaneBrightnessManager(val context: Context) : AbstractBrightnessManager() {

    // The menu API is loaded from the vendor's menu app package.
    private val menuPicture: MenuPictureFun by lazy(LazyThreadSafetyMode.NONE) {
        // Lazy without locking, since every read happens on BackgroundThread.dispatcher.
        MenuPictureFun(
            context.createPackageContext(
                "com.tpv.app.tpvmenu",
                Context.CONTEXT_INCLUDE_CODE or Context.CONTEXT_IGNORE_SECURITY,
            )
        )
    }

    override suspend fun getBrightness() = withContext(BackgroundThread.dispatcher) {
        // The vendor getter returns a string, so "40" is parsed to 40 before fromSteps(100)
        // converts it.
        Integer.parseInt(menuPicture.getBrightnessMethod.invokeStatic() as String)
    }.fromSteps(100)

    override suspend fun canSetBrightness(): Boolean {
        return try {
            if (SELinuxCompat.isEnforcing()) {
                error("SELinux must not be enforcing.")
            }
            withContext<Unit>(BackgroundThread.dispatcher) {
                // Reading the property forces the package context to load, so loading errors
                // become false here rather than failing later in get or set.
                menuPicture
            }
            true
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still cancels instead of reporting false.
            throw e
        } catch (e: Throwable) {
            Timber.e(e)
            false
        }
    }

    override suspend fun setBrightness(brightness: Brightness) {
        if (brightness == Brightness.Automatic.INSTANCE) {
            throw IllegalArgumentException()
        }
        // Only Relative values reach the vendor calls; other non-automatic values go straight to
        // super.
        if (brightness is Brightness.Relative) {
            val level = brightness.scale(100)
            withContext(BackgroundThread.dispatcher) {
                // Smart power is switched off first, in the same background block, before the
                // level is written.
                menuPicture.setSmartPowerMethod.invokeStatic(SmartPower.OFF.value)
                menuPicture.setBrightnessMethod.invokeStatic(level.toString())
            }
        }
        return super.setBrightness(brightness)
    }
}

/**
 * Invokes a static method reflectively and rethrows the exception thrown by the method itself.
 */
private fun Method.invokeStatic(vararg args: Any?): Any? {
    try {
        return invoke(null, *args)
    } catch (e: InvocationTargetException) {
        // Unwrapping lets callers such as canSetBrightness log the vendor's own error.
        throw e.targetException
    }
}
