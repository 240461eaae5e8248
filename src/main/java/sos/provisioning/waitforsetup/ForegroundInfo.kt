package sos.provisioning.waitforsetup

import android.app.Notification

/** What the wait-for-setup service shows while it runs in the foreground. */
class ForegroundInfo(val notification: Notification)
