package sos.control.screen.resolution

/**
 * Reads and sets the display's resolution.
 */
interface ScreenResolution : ScreenResolutionReader, ScreenResolutionWriter
