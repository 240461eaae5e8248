/*
 * Combines one reader and one writer into a single Settings by delegation.
 */
package sos.extra.settings

class CompositeSettings(
    val reader: SettingsReader,
    val writer: SettingsWriter,
) : Settings,
    SettingsReader by reader,
    SettingsWriter by writer
