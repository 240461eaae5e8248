/*
 * Runs one ADB stream over a shared socket. Connect sends OPEN with the local ID. The peer's first
 * OKAY records the remote ID and signals readiness. Each WRTE payload goes to the listener and is
 * acknowledged with OKAY, and CLSE ends the stream once both sides have closed. Incoming messages
 * reach socketListener, which hands work to single-thread executors so that callbacks, control
 * steps and writes each run in order. Outgoing WRTE and CLSE messages wait in outgoing, and each
 * OKAY from the peer releases one of them. Any failure goes through fail into Cancel, which
 * reports it once and shuts everything down.
 */
package sos.adb.stream

import adb.stream.threads.StreamThreadFactory
import java.io.IOException
import java.util.concurrent.Executors.newSingleThreadExecutor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionException
import okio.ByteString
import sos.adb.AdbSocket
import sos.adb.AdbSocketListener
import sos.adb.AdbStream
import sos.adb.AdbStreamListener
import sos.adb.protocol.AdbMessage
import sos.adb.socket.RealAdbSocket

// ADB command words
private const val ADB_COMMAND_CLSE = 1163086915
private const val ADB_COMMAND_WRTE = 1163154007
private const val ADB_COMMAND_OKAY = 1497451343
private const val ADB_COMMAND_OPEN = 1313165391

/**
 * The socket is cast to RealAdbSocket wherever it is used, so any other AdbSocket makes those
 * calls throw ClassCastException.
 */
class RealAdbStream(private val socket: AdbSocket, private val destination: String,
                             private val listener: AdbStreamListener) : AdbStream {

   /**
    * Zero means Connect has not run yet; write and sendClose refuse while it is zero, and incoming
    * messages are checked against it.
    */
   @Volatile
   private var localId = 0

   /**
    * Stays 0 until the first OKAY, whose arg0 becomes the remote ID; later OKAYs leave it
    * unchanged.
    */
   @Volatile
   private var remoteId = 0
   /**
    * The first exception to reach Cancel; once it is set, later Cancel tasks do nothing.
    */
   private var cause: Throwable? = null
   /**
    * Every listener callback runs on this one thread in submission order, so onData calls follow
    * the order in which the WRTE messages arrived.
    */
   private val listenerExecutor = newSingleThreadExecutor(StreamThreadFactory(this, 0))
   /**
    * Cancel, Closed and Ready run here; running Cancel on this single thread is what makes its
    * plain cause check enough.
    */
   val controlExecutor = newSingleThreadExecutor(StreamThreadFactory(this, 1))
   private val writeExecutor = newSingleThreadExecutor(StreamThreadFactory(this, 2))
   private val auxExecutor = newSingleThreadExecutor(StreamThreadFactory(this, 3))
   /**
    * Unbounded queue of WRTE and CLSE messages; WriteOne takes one message per OKAY received from
    * the peer.
    */
   private val outgoing = LinkedBlockingQueue<AdbMessage>()
   /**
    * Guards the check-and-set of closeReceived in CLSE handling, so that a duplicate CLSE is
    * handled only once.
    */
   internal val lock = Any()

   @Volatile
   private var closeSent = false

   @Volatile
   private var closeReceived = false
   private val writer = WriteOne()
   private val readyTask = Ready()
   /**
    * Replaced by Connect; until then it does nothing, so a stream that fails before Connect runs
    * cleans nothing up.
    */
   private var onCleanup: () -> Unit = { }
   val socketListener: AdbSocketListener = object : AdbSocketListener {
      override fun onFailure(socket: AdbSocket, t: Throwable) {
         fail(RuntimeException("Underlying socket has failed.", t))
      }

      override fun onClosed(socket: AdbSocket) {}
      override fun onMessage(socket: AdbSocket, msg: AdbMessage) {
         // Any other command throws from onMessage on the caller's thread instead of going through
         // fail.
         when (msg.command) {
            ADB_COMMAND_CLSE -> {
               check(getLocalId() == msg.arg1) { "Unexpected local ID: ${getLocalId()} != ${msg.arg1}" }
               // A CLSE with arg0 0 means the peer never assigned a remote ID, so the OPEN was
               // refused; this is reported as a failure, not a close.
               if (0 == msg.arg0) {
                  fail(RuntimeException("Failed to open destination: $destination"))
               } else {
                  check(getRemoteId() == msg.arg0) { "Unexpected remote ID: ${getLocalId()} != ${msg.arg0}" }
                  synchronized(lock) {
                     if (closeReceived) {
                        return
                     }
                     closeReceived = true
                     listenerExecutor.submit(object : Runnable {
                        override fun run() {
                           try {
                              listener.onClosed(this@RealAdbStream)
                           } catch (e: Exception) {
                              fail(RuntimeException("Failure in listener", e))
                           }
                        }
                     })
                     // If we closed first, both sides are now done. Otherwise we answer with our
                     // own CLSE, and sendClose submits Closed because closeReceived is already
                     // true.
                     if (closeSent) {
                        controlExecutor.submit(Closed())
                     } else {
                        sendClose()
                     }
                  }
               }
            }
            ADB_COMMAND_OKAY -> {
               check(getLocalId() == msg.arg1) { "Unexpected local ID: ${getLocalId()} != ${msg.arg1}" }
               // Only the OKAY that answers OPEN sets the remote ID and fires onReady.
               if (getRemoteId() == 0) {
                  setRemoteId(msg.arg0)
                  listenerExecutor.submit(object : Runnable {
                     override fun run() {
                        try {
                           listener.onReady(this@RealAdbStream)
                        } catch (e: Exception) {
                           fail(RuntimeException("Failure in listener", e))
                        }
                     }
                  })
               }
               // Every OKAY, the first one included, lets one queued message out; with an empty
               // queue, WriteOne blocks the write thread until write or sendClose adds one.
               writeExecutor.submit(writer)
            }
            ADB_COMMAND_WRTE -> {
               check(getLocalId() == msg.arg1) { "Unexpected local ID: ${getLocalId()} != ${msg.arg1}" }
               check(getRemoteId() == msg.arg0) { "Unexpected remote ID: ${getLocalId()} != ${msg.arg0}" }
               val message = msg.payload
               listenerExecutor.submit(object : Runnable {
                  override fun run() {
                     try {
                        listener.onData(this@RealAdbStream, message)
                     } catch (e: Exception) {
                        fail(RuntimeException("Failure in listener", e))
                     }
                  }
               })
               // Each WRTE is acknowledged with OKAY once its data is queued for the listener, not
               // after onData finishes.
               controlExecutor.submit(readyTask)
            }
            else -> {
               error("Unexpected message: $msg")
            }
         }
      }
   }

   private fun fail(e: Exception) {
      controlExecutor.submit(Cancel(e))
   }

   override fun write(data: ByteString): Boolean {
      // Returns false before the stream is ready or after either side has closed; true means only
      // that the message was queued.
      if (remoteId == 0 || localId == 0 || closeSent || closeReceived) return false
      val realSocket = socket as RealAdbSocket
      // Both peers must be at protocol version 0x01000001 or later
      val bothAtVersion = realSocket.localInfo.version >= 16777217 && realSocket.remoteInfo.version >= 16777217
      outgoing.add(AdbMessage(ADB_COMMAND_WRTE, localId, remoteId, data, bothAtVersion))
      return true
   }

   fun sendClose(): Boolean {
      if (remoteId == 0 || localId == 0) return false
      // closeSent is set before queuing, so a second call returns false and only one CLSE is ever
      // sent.
      if (closeSent) return false
      closeSent = true
      outgoing.add(AdbMessage(ADB_COMMAND_CLSE, localId, remoteId, ByteString.EMPTY))
      // If the peer closed first, our CLSE is the last step, so the stream finishes here.
      if (closeReceived) {
         controlExecutor.submit(Closed())
      }
      return true
   }

   /**
    * Synchronized on the instance, the same monitor Connect uses when it sets localId.
    */
   @Synchronized
   fun getLocalId(): Int {
      return localId
   }

   @Synchronized
   private fun setRemoteId(id: Int) {
      remoteId = id
   }

   @Synchronized
   fun getRemoteId(): Int {
      return remoteId
   }

   override fun toString(): String {
      return "AdbStream(${(socket as RealAdbSocket).uri}, $destination)"
   }

   inner class WriteOne : Runnable {
      public override fun run() {
         try {
            val message = outgoing.take()
            // A RejectedExecutionException from send becomes false, and the check then throws; it
            // and any other exception both reach fail.
            val sent = try {
               (socket as RealAdbSocket).send(message)
               true
            } catch (e: RejectedExecutionException) {
               false
            }
            check(sent) { "Failed to send message: $message" }
         } catch (e: Exception) {
            fail(e)
         }
      }
   }

   inner class Closed : Runnable {
      public override fun run() {
         try {
            listenerExecutor.submit(object : Runnable {
               override fun run() {
                  try {
                     listener.onRemoteClose(this@RealAdbStream)
                  } catch (e: Exception) {
                     fail(
                           RuntimeException("Failure in listener", e))
                  }
               }
            })
            // onRemoteClose was submitted before listenerExecutor.shutdown, which still runs tasks
            // already submitted, so the callback is delivered.
            controlExecutor.shutdown()
            listenerExecutor.shutdown()
            auxExecutor.shutdown()
            writeExecutor.shutdown()
            onCleanup()
         } catch (e: IOException) {
            fail(e)
         }
      }
   }

   inner class Ready : Runnable {
      override fun run() {
         try {
            // The IDs are read when the task runs, after the OKAY or WRTE handling has checked
            // them.
            val message = AdbMessage(ADB_COMMAND_OKAY, getLocalId(), getRemoteId(), ByteString.EMPTY)
            val sent = try {
               (socket as RealAdbSocket).send(message)
               true
            } catch (e: RejectedExecutionException) {
               false
            }
            check(sent) { "Failed to send message: $message" }
         } catch (e: Exception) {
            fail(e)
         }
      }
   }

   inner class Cancel(private val e: Exception) : Runnable {
      override fun run() {
         // Only the first failure is reported; any failure after that, including one from the
         // onFailure callback itself, is dropped here.
         if (cause != null) {
            return
         }
         cause = e
         listenerExecutor.submit(object : Runnable {
            override fun run() {
               try {
                  listener.onFailure(this@RealAdbStream, e)
               } catch (e: Exception) {
                  fail(RuntimeException("Failure in listener", e))
               }
            }
         })
         controlExecutor.shutdown()
         listenerExecutor.shutdown()
         auxExecutor.shutdown()
         writeExecutor.shutdown()
         onCleanup()
      }
   }

   /**
    * Must run before any message for this stream arrives, because every incoming message is
    * checked against localId.
    */
   inner class Connect(private val localId: Int, private val onCleanup: () -> Unit) : Runnable {
      override fun run() {
         try {
            // Written under the instance monitor that getLocalId reads with.
            synchronized(this@RealAdbStream) { this@RealAdbStream.localId = localId }
            this@RealAdbStream.onCleanup = onCleanup
            val message: AdbMessage = AdbMessage(ADB_COMMAND_OPEN, localId, destination)
            val sent = try {
               (socket as RealAdbSocket).send(message)
               true
            } catch (e: RejectedExecutionException) {
               false
            }
            check(sent) { "Failed to open destination: $destination" }
         } catch (e: Exception) {
            fail(e)
         }
      }
   }

}
