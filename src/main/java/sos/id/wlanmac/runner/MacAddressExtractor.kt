package sos.id.wlanmac.runner

/**
 * Extracts MAC addresses from `ip address show` output.
 *
 * @property sequence lines of the command output
 */
class MacAddressExtractor(private val sequence: Sequence<String>) {

    val macByInterface = mutableMapOf<String, String>()

    /**
     * Walks through all lines and collects the MAC address of each interface.
     *
     * @return map of interface name to MAC address
     */
    fun extract(): Map<String, String> {
        // scan emits one State per line and count() only drives the lazy sequence to its end; the
        // count itself is discarded.
        sequence.scan<String, State>(State.Reading) { state, line ->
            when (state) {
                // A header such as "2: wlan0: <BROADCAST,UP>" yields "wlan0"; a name like
                // "eth0@if3" doesn't match and the line is skipped.
                State.Reading -> INTERFACE_LINE_REGEX.find(line)?.let { result ->
                    State.FoundInterface(interfaceName = result.groupValues[1])
                } ?: State.Reading

                is State.FoundInterface -> {
                    // Only the line directly after a header is checked; if it isn't a link/ether
                    // line, that interface gets no entry. A repeated name keeps the last MAC.
                    MAC_LINE_REGEX.find(line)
                        ?.let { result ->
                            macByInterface[state.interfaceName] = result.groupValues[1]
                        }
                    State.Reading
                }
            }
        }.count()
        return macByInterface
    }

    sealed class State {
        data object Reading : State()
        data class FoundInterface(val interfaceName: String) : State()
    }

    companion object {
        private val INTERFACE_LINE_REGEX = Regex("""^\d+: ([\w\d]+):.*$""")
        private val MAC_LINE_REGEX = Regex("""^\s+link/ether ([\w\d:]+) brd.*$""")
    }
}
