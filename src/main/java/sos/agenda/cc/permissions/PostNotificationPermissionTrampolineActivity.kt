/*
 * Launches the system permission request on first creation only. Once the answer returns, it
 * finishes with RESULT_OK or RESULT_CANCELED.
 */
package sos.agenda.cc.permissions

import android.Manifest
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Asks the system for POST_NOTIFICATIONS and finishes with the answer; the setup step that
 * started it checks the permission itself.
 */
class PostNotificationPermissionTrampolineActivity : ComponentActivity() {

    /**
     * Registered in a field initializer, before the activity starts, as the Activity Result API
     * requires.
     */
    private val requestPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            setResult(if (granted) RESULT_OK else RESULT_CANCELED)
            finish()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Asked once; a recreated activity waits for the pending answer.
        if (savedInstanceState == null) {
            requestPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
