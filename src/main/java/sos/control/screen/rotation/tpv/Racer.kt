/*
 * Keeps the system rotation settings moving toward a preferred rotation that is held in a state
 * flow. A content observer runs on the main looper and fires when user_rotation or
 * accelerometer_rotation changes. It compares both settings with what the preferred value implies,
 * then calls back into the owning TpvRotationLocker to lock or unlock. Because the owner writes
 * preferredRotation before it applies a change, outside edits to those settings are steered back
 * toward it.
 */
package sos.control.screen.rotation.tpv

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class Racer(
    val contentResolver: ContentResolver,
    private val owner: TpvRotationLocker,
) {

    // -1 means unlocked (accelerometer rotation enabled).
    val preferredRotation = MutableStateFlow(-1)

    val userRotationUri: Uri = Settings.System.getUriFor("user_rotation")
    val accelerometerRotationUri: Uri = Settings.System.getUriFor("accelerometer_rotation")

    val observer: ContentObserver = object : ContentObserver(/* handler= */ Handler(Looper.getMainLooper())) {

        override fun onChange(selfChange: Boolean, uri: Uri?) {
            val allowUnlock: Boolean = (preferredRotation.value == -1)
            try {
                // runBlocking lets the suspending lockImpl and unlockImpl run inside this
                // callback, and it blocks the main looper until they return.
                runBlocking {
                    val preferredUserRotation: Int = preferredRotation.value
                    // A locked preference (0 or above) needs accelerometer rotation off (0), and
                    // -1 needs it on (1). For example, a preferred rotation of 1 gives 0.
                    val preferredAccelerometerRotation: Int = if (preferredUserRotation == -1) 1 else 0
                    val currentUserRotation: Int = Settings.System.getInt(contentResolver, "user_rotation", 0)
                    // A missing setting defaults to -1, which matches neither 0 nor 1, so the
                    // first branch below runs.
                    val currentAccelerometerRotation: Int = Settings.System.getInt(contentResolver, "accelerometer_rotation", -1)
                    Timber.v {
                        ("\n        Apply rotation:" +
                            "\n                 preferredUserRotation=$preferredUserRotation" +
                            "\n                   currentUserRotation=$currentUserRotation" +
                            "\n        preferredAccelerometerRotation=$preferredAccelerometerRotation" +
                            "\n          currentAccelerometerRotation=$currentAccelerometerRotation" +
                            "\n        ").trimIndent()
                    }
                    if (currentAccelerometerRotation != preferredAccelerometerRotation) {
                        if (preferredAccelerometerRotation == 1) {
                            // Only a preference of -1 permits unlocking here.
                            if (!allowUnlock) {
                                Timber.d { "Will not unlock." }
                            } else {
                                owner.unlockImpl()
                            }
                        } else {
                            owner.lockImpl(preferredUserRotation)
                        }
                    } else if (currentUserRotation != preferredUserRotation) {
                        // This runs only once the accelerometer setting already matches. With
                        // preferred -1 that setting is 1, so the code logs instead of locking.
                        // With preferred 2 and user_rotation 0 it is 0, so lockImpl(2) runs.
                        if (currentAccelerometerRotation != 0) {
                            Timber.d { "Will not lock." }
                        } else {
                            owner.lockImpl(preferredUserRotation)
                        }
                    }
                }
            } catch (e: Throwable) {

                Timber.e(e) { "Failed to change orientation." }
            }
        }
    }

}
