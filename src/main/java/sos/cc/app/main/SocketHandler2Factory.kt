/*
 * Declares the SocketHandler2 factory, which stores only the switching provider.
 */
package sos.cc.app.main

import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider
import sos.platform.socket.handler.SocketHandler2

class SocketHandler2Factory(
  private val switchingProvider: SwitchingProvider) : SocketHandler2.Factory
