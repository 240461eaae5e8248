package sos.extra.android.sensor.ktx

/** One sensor reading: a copy of the SensorEvent's values, which the framework may reuse. */
class Event(val values: FloatArray)
