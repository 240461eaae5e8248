package io.torronix.vendor.philips.rc.internal.command

/** A broadcast command to the display's remote control service. */
abstract class Command
