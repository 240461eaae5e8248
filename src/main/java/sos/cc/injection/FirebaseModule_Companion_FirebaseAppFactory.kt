/*
 * Initializes Firebase for the injected Application on every `get` and returns the app; the `!!`
 * turns a null result from `initializeApp` into a NullPointerException.
 */
package sos.cc.injection

import android.app.Application
import com.google.firebase.FirebaseApp
import dagger.internal.Factory
import dagger.internal.InstanceFactory

class FirebaseModule_Companion_FirebaseAppFactory(
    val applicationProvider: InstanceFactory<Application>,
) : Factory<FirebaseApp> {
    override fun get(): FirebaseApp {
        val app = applicationProvider.get()
        return FirebaseApp.initializeApp(app)!!
    }
}
