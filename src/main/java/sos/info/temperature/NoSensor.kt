package sos.info.temperature

/** The device has no readable temperature sensor of the kind asked for. */
class NoSensor(message: String? = null) : Exception(message)
