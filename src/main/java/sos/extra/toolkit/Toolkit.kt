package sos.extra.toolkit

import sos.extra.cmd.runtime.Cmd

/**
 * Each client is an inner class, so it shares this toolkit's cmd. A client is built once per
 * Toolkit and held in the property below it.
 */
class Toolkit(val cmd: Cmd) {

  inner class AmClient {
  
  }
  
  val am = AmClient()
  
  inner class AudioClient {
  
  }
  
  val audio = AudioClient()

  inner class InputShellCommandClient {
  
  }

  val input = InputShellCommandClient()
  
  inner class PowerClient {
  
  }
  
  val power = PowerClient()

  inner class StatusBarCommandClient {

  }

  val statusBar = StatusBarCommandClient()
  
  inner class TimeClient {
  
  }
  
  val time = TimeClient()

  inner class UsbClient {
  
  }
  
  val usb = UsbClient()
  
  inner class WifiClient {
  
  }
  
  val wifi = WifiClient()
}
