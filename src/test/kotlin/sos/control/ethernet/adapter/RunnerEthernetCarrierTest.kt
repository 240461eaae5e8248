/*
 * A Robolectric test checking that the Runner-based ethernet carrier from BaseEthernetModule
 * reports no carrier for an unplugged port. A fake Runner answers every command with the same
 * fixed interface listing, through a Process stub. It is wrapped in a DelegateFactory, because the
 * generated module factory takes a Provider.
 */
package sos.control.ethernet.adapter

import dagger.internal.DelegateFactory
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.control.ethernet.cc.BaseEthernetModule_Companion_RunnerEthernetCarrierFactory
import sos.extra.cmd.runner.Runner

@RunWith(RobolectricTestRunner::class)
class RunnerEthernetCarrierTest {

    /**
     * A finished process with a fixed stdout, empty stderr and exit code 0; waitFor returns at
     * once.
     */
    private class Output(text: String) : Process() {
        private val input = ByteArrayInputStream(text.toByteArray())
        override fun getInputStream(): InputStream = input
        override fun getOutputStream(): OutputStream = OutputStream.nullOutputStream()
        override fun getErrorStream(): InputStream = InputStream.nullInputStream()
        override fun waitFor() = 0
        override fun exitValue() = 0
        override fun destroy() {}
    }

    @Test
    fun unpluggedEthernetHasNoCarrierWhileLoopbackIsUp() = runBlocking {
        val shell = object : Runner {
            override fun isAvailable() = true
            // Every command gets the same listing, whatever it is: lo is UP and LOWER_UP, while
            // eth0 is UP but flagged NO-CARRIER.
            override fun execute(cmd: String): Process = Output(
                "1: lo: <LOOPBACK,UP,LOWER_UP> mtu 65536\n" +
                    "    inet 127.0.0.1/8 scope host lo\n" +
                    "2: eth0: <NO-CARRIER,BROADCAST,MULTICAST,UP> mtu 1500\n"
            )
        }
        val runner = DelegateFactory<Runner>()
        // The delegate is set before get(); a DelegateFactory with no delegate cannot supply a
        // value.
        DelegateFactory.setDelegate(runner, { shell })
        val carrier = BaseEthernetModule_Companion_RunnerEthernetCarrierFactory(runner).get()

        // False even though lo is up, so loopback does not count as a carrier.
        assertFalse(carrier.hasCarrier())
    }
}
