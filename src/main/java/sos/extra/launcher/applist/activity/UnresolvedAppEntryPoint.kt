package sos.extra.launcher.applist.activity

/** An entry of the app list before its label and images are loaded. */
interface UnresolvedAppEntryPoint
