package sos.cc.sdk.crashhandler

import io.torronix.cc.R
import java.util.concurrent.atomic.AtomicBoolean
import org.xmlpull.v1.XmlPullParser
import sos.cc.SosApplication
import sos.cc.sdk.process.ProcessCompat

/**
 * Installs the crash handler configured for the current process.
 */
class CrashHandling private constructor() {

  private val initialized = AtomicBoolean(false)

  /**
   * Reads the crash handler specification and replaces
   * the default uncaught exception handler of this process.
   *
   * @param application  The current application
   */
  fun installHandler(application: SosApplication) {
    // Only the first call proceeds; any later call throws.
    if (!initialized.compareAndSet(false, true)) error("Crash handling has already been set up.")

    val resources = application.resources

    val (spec, processHandlers) = resources.getXml(R.xml.crash_handler_spec).use { xml ->
      var mainProcess: CrashHandlerSpec.Factory? = null
      val processHandlers = LinkedHashMap<ProcessName, CrashHandlerSpec.Factory>()
      var other: CrashHandlerSpec.Factory? = null

      // Advance to the root element.
      var event: Int
      // Skips any content before the first start tag. If none exists, the name check below fails.
      do {
        event = xml.next()
      } while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT)
      check(xml.name == "crash-handling") { "Unexpected tag: ${xml.name}" }

      val depth = xml.depth
      while (XmlUtils.seekToChildStart(xml, depth)) {
        when (xml.name) {
          "main-process" -> mainProcess = CrashHandlerSpecInflater().parseFactory(application, resources, xml)
          "process" -> CrashHandlerSpecInflater().parseProcess(application, resources, xml, processHandlers)
          "other-processes" -> other = CrashHandlerSpecInflater().parseFactory(application, resources, xml)
          else -> throw IllegalStateException("Unexpected tag: ${xml.name}")
        }
      }

      // Main process falls back from 'main-process' to 'other-processes', then to
      // StartMainActivity. Other processes fall back from 'other-processes' to Die.
      val spec = CrashHandlerSpec(
          mainProcess = (mainProcess ?: other) ?: CrashHandlerSpec.Factory.StartMainActivity,
          otherProcesses = (other ?: CrashHandlerSpec.Factory.Die),
          processHandlers = processHandlers)
      spec to processHandlers
    }

    // The main process may only be configured by the 'main-process' tag.
    val mainProcessName = application.applicationInfo.processName
    // Names are resolved against the application, so a 'process' entry can name the main process
    // and is rejected here.
    if (processHandlers.any { (s, _) -> s.resolve(application) == mainProcessName }) {
      error("Crash handler for main process is defined multiple times: $mainProcessName")
    }

    val currentProcess = ProcessCompat.currentProcessName()

    val currentHandlerFactory =
        if (currentProcess == application.applicationInfo.processName) {
          spec.mainProcess // main process is running
        } else {
          // process is running but the crash handler name must be resolved first
          processHandlers
              .filterKeys { it.resolve(application) == currentProcess }.values
              .singleOrNull() ?: spec.otherProcesses
        }

    // The previous default handler is read before it is replaced and is handed to the factory.
    val capturingHandler = currentHandlerFactory.createHandler(application, Thread.getDefaultUncaughtExceptionHandler())

    Thread.setDefaultUncaughtExceptionHandler(capturingHandler)
  }

  /** Lazy loader inner class */
  private object LazyHolder { val INSTANCE = CrashHandling() }

  companion object {
    /** Shared instance. */
    @JvmStatic val instance: CrashHandling get() = LazyHolder.INSTANCE
  }

}
