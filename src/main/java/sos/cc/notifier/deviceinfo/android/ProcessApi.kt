package sos.cc.notifier.deviceinfo.android

/** Facts about the running process that need a newer API level to read. */
internal interface ProcessApi {
  fun is64Bit(): Boolean
}
