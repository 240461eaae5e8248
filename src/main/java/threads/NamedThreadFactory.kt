package threads

import java.util.concurrent.ThreadFactory

/**
 * A [ThreadFactory] that creates threads with a fixed name and daemon flag.
 */
class NamedThreadFactory(private val threadName: String, private val daemon: Boolean) :
    ThreadFactory {
        /**
         * Every thread from one factory gets the same name, so names alone cannot tell them apart.
         */
        override fun newThread(runnable: Runnable) = Thread(runnable, threadName).apply { isDaemon = daemon }
}
