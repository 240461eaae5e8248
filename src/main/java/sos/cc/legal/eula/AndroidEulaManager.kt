/*
 * Tracks the license agreements bundled as assets and which version the user agreed to. Available
 * agreements are read once, lazily, from asset file names. The agreed one is stored whole in a
 * DataStore, and its version (0 when none is stored) drives the agreement checks. latestEula picks
 * the newest agreement already in effect according to the injected clock.
 */
package sos.cc.legal.eula

import android.content.res.AssetManager
import android.net.Uri
import androidx.datastore.core.DataStore
import dev.zacsweers.metro.Inject
import java.time.LocalDate
import java.time.ZoneId
import kotlin.time.Clock
import kotlin.time.toJavaInstant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class AndroidEulaManager @Inject constructor(
    private val assets: AssetManager,
    private val dataStore: DataStore<Eula?>,
    private val clock: Clock = Clock.System,
) : EulaManager {

    /**
     * Asset names that do not match the regex are skipped. A matched date that is not a real
     * calendar date, or a version too large for Int, throws on first access.
     */
    val eulas: Lazy<List<Eula>> = lazy {
        assets.list("eula")
            .orEmpty()
            .asSequence()
            .mapNotNull { filename ->
                regex.matchEntire(filename)
                    ?.destructured
                    ?.let { (dateStr, versionStr) ->
                        val date = LocalDate.parse(dateStr)

                        val version = versionStr.toInt()

                        val uri = Uri.parse("file:///android_asset/eula").buildUpon()
                            .appendPath(filename)
                            .build()

                        Eula(date, version, uri)
                    }
            }
            .sortedBy(Eula::version)
            .toList()
    }

    override suspend fun agree(eula: Eula) {
        // Versions must strictly increase. Agreeing to the current version or an older one throws
        // IllegalArgumentException.
        require(eula.version > agreedVersion()) { "eula.version <= agreedVersion()" }

        dataStore.updateData { eula }
    }

    override suspend fun agreedVersion(): Int = dataStore.data.first()?.version ?: 0

    override fun agreedVersionFlow(): Flow<Int> = dataStore.data.map { it?.version ?: 0 }

    /**
     * Runs on IO because the first access of eulas lists the asset folder.
     */
    override suspend fun latestEula(): Eula = withContext(Dispatchers.IO) {
        val today = clock.now()
            .toJavaInstant()
            .atZone(ZoneId.systemDefault())
            .toLocalDate()

        // The list is sorted by version, not date, so only trailing entries dated after today are
        // dropped. For example, if version 3 is future-dated and version 2 is not, version 2 is
        // returned. last() throws when nothing remains.
        eulas.value
            .dropLastWhile { it.date > today }
            .last()
    }

    private companion object {
        // EULA asset file names: <date>.<version>.<anything>.html
        val regex = Regex("""([+-]?\d{4,}-\d{2}-\d{2})\.(\d+)\..+\.html""")
    }
}
