package androidx.system;

/**
 * OsConstants for platform level 23 and up: the names are read from android.system.OsConstants as
 * at level 21, whose table holds every name OsConstantsCompat asks for.
 */
class OsConstantsApi23 extends OsConstantsApi21 {
}
