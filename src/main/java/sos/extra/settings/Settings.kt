package sos.extra.settings

/** Reads and writes one namespace of settings (for example Android's global settings). */
interface Settings : SettingsReader, SettingsWriter
