package sos.control.ethernet.adapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.cmd.runner.Runner

class RunnerEthernetCarrier(private val runner: Runner) : EthernetCarrier {

    // Matches link lines such as "2: eth0: <FLAG,FLAG,...>" from `ip address show`.
    private val linkPattern =
        Regex("^(\\d+): (eth\\d+): <(.*)>")

    private val dispatcher = Dispatchers.IO

    // Reports a carrier when at least one matched interface lacks the NO-CARRIER flag.
    override suspend fun hasCarrier() = withContext(dispatcher) {
        runner.execute("ip address show 2> /dev/null").inputStream.bufferedReader().useLines {
            it.mapNotNull { linkPattern.find(it) }.toList()
        }.associate { it.groupValues[2] to it.groupValues[3].split(',') }.values.any {
            !it.contains("NO-CARRIER")
        }
    }

    override suspend fun canCheckCarrier() = withContext(dispatcher) {
        // Only exit status zero counts; the output is discarded.
        runner.isAvailable() && runner.execute("ip address show > /dev/null 2> /dev/null").waitFor() == 0
    }
}
