/*
 * Non-instantiable holder exposing one shared instance through a static field.
 */
package io.torronix.androidx.bindservice;

final class RemoteExceptionApi24 {
   private RemoteExceptionApi24() {
   }
   public static final RemoteExceptionApi24 instance = new RemoteExceptionApi24();
}
