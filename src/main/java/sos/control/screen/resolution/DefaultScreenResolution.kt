/*
 * Combines a separate reader and writer into one ScreenResolution by delegation.
 */
package sos.control.screen.resolution

class DefaultScreenResolution(
    val reader: ScreenResolutionReader,
    val writer: ScreenResolutionWriter,
) : ScreenResolution,
    ScreenResolutionReader by reader,
    ScreenResolutionWriter by writer
