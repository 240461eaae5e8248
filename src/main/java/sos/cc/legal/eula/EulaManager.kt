package sos.cc.legal.eula

import kotlinx.coroutines.flow.Flow

/** The licence agreements shipped with the app and the version the user agreed to. */
interface EulaManager {

    /** Stores [eula] as agreed; its version must be newer than the agreed one. */
    suspend fun agree(eula: Eula)

    /** The agreed version, 0 when none was agreed to. */
    suspend fun agreedVersion(): Int

    fun agreedVersionFlow(): Flow<Int>

    /** The agreement in force today, or null when there is none. */
    suspend fun latestEula(): Eula?
}
