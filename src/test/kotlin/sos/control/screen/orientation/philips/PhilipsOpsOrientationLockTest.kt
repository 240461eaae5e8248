/*
 * Drives the lock for an OPS terminal end to end against an in-process display emulator. The lock
 * is built over a protocol client that connects by socket to the address the emulator reports.
 * Setting portrait and then unlocking must each leave a specific seven-byte value under key 0x17
 * in the emulator's values map, so the test checks what the display received and not any state
 * kept in the lock.
 */
package sos.control.screen.orientation.philips

import io.torronix.sicp.Clock
import io.torronix.sicp.SicpClient
import io.torronix.sicp.socket.EndpointSemaphore
import io.torronix.sicp.socket.SocketConnector
import io.torronix.vendor.philips.sicp.PhilipsSicp
import io.torronix.vendor.philips.sicp.client.PhilipsCommunicator
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import javax.net.SocketFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sicp.display.StandInSicpDisplay
import sos.control.screen.orientation.Orientation

/** J19 on a Philips OPS terminal: the orientation is sent to the display over SICP. */
@RunWith(RobolectricTestRunner::class)
class PhilipsOpsOrientationLockTest {

    @Test
    fun portraitIsSentAsRotationOneAndUnlockAsLandscape() = runBlocking {
        // use closes the emulator when the block ends, even when an assertion inside it fails.
        StandInSicpDisplay(StandInSicpDisplay.Protocol.PHILIPS, 0).use { display ->
            val lock = PhilipsOpsOrientationLock(PhilipsSicp(PhilipsSicp.Builder().apply {
                client = SicpClient(SicpClient.Builder().apply {
                    communicator = PhilipsCommunicator()
                    connector = SocketConnector(
                        SocketFactory.getDefault(),
                        EndpointSemaphore.Single(Clock { System.currentTimeMillis() }, 0, TimeUnit.MILLISECONDS),
                    )
                    // Bounds each wait for a reply, so a silent emulator fails the test instead of
                    // hanging it.
                    readTimeout = 500
                })
                // The emulator chooses its own address, so the address is handed over through a
                // Provider rather than as a constant.
                addressProvider = Provider { display.address() }
            }))

            lock.setLockedOrientation(Orientation.Locked.Portrait)
            assertArrayEquals(byteArrayOf(0, 1, 1, 1, 0, 0, 0), display.values[0x17])
            lock.unlock()
            // Unlocking writes all zeros under the same key, which is the landscape case named by
            // the test.
            assertArrayEquals(byteArrayOf(0, 0, 0, 0, 0, 0, 0), display.values[0x17])
        }
    }
}
