/*
 * Runs an Android bound service that gives each client one of three binders from a delegate,
 * chosen by the bind intent's action. Android calls onCreate before onBind, so the delegate is
 * already built when onBind reads it.
 */
package sos.cc.service.server.impl

import android.app.Service
import android.content.Intent
import android.os.IBinder

import androidx.lifecycle.LifecycleService
import androidx.lifecycle.coroutineScope

import dagger.android.AndroidInjection

import javax.inject.Inject

import sos.cc.service.CloudControlServiceDelegate

class CloudControlService: LifecycleService() {

  override fun onBind(intent: Intent): IBinder? {
    super.onBind(intent)

    // Any other action yields null, so that bind is refused.
    return when (intent.action) {
      "io.torronix.intent.action.BIND_CLOUD_CONTROL_SERVICE" -> delegate.binder.asBinder()
      "io.torronix.intent.action.BIND_IDENTITY_SERVICE" -> delegate.binder.identityManager.asBinder()
      "io.torronix.intent.action.BIND_FRONTEND_SERVICE" -> delegate.binder.frontendManager.asBinder()
      else -> null
    }
  }

  @Inject
  internal lateinit var delegateFactory: CloudControlServiceDelegate.Factory
  internal lateinit var delegate: CloudControlServiceDelegate

  override fun onCreate() {
    super<LifecycleService>.onCreate()
    // Must run before the next line, because delegateFactory is lateinit and reading it before
    // injection throws.
    Injector.injector(this)

    // Tying the delegate to the lifecycle scope cancels its coroutines when the service is
    // destroyed.
    delegate = delegateFactory.create(lifecycle.coroutineScope)
  }

  object Injector {
    val injector: (Service) -> Unit = AndroidInjection::inject
  }
}
