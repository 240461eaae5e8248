package androidx.system;

/**
 * OsConstants for platform level 29 and up: the names are read from android.system.OsConstants as
 * at level 21, whose table holds every name OsConstantsCompat asks for.
 */
class OsConstantsApi29 extends OsConstantsApi21 {
}
