package sos.provisioning.waitforsetup

import android.content.ContentResolver
import android.net.Uri
import android.provider.Settings
import kotlinx.coroutines.flow.FlowCollector

class UserSetupCompleteCollector<T: Uri?>(
    private val collector: FlowCollector<Boolean>,
    private val resolver: ContentResolver,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // With no default, a missing setting throws Settings.SettingNotFoundException instead of
        // counting as incomplete.
        collector.emit(Settings.Secure.getInt(resolver, "user_setup_complete") == 1)

    }
}
