/*
 * Static one-line helpers that build strings, put key/value pairs into a security provider and
 * queue platform actions, each folding a repeated call sequence into one method.
 */
package app.helpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.ResultKt;


import org.conscrypt.OpenSSLProvider;

import sos.cc.socket.OutgoingActionBufferImpl;
import sos.platform.action.OutgoingActionBuffer;
import sos.platform.action.PlatformAction;

public abstract class CommonHelpers {

  public static ClassCastException unexpectedTypeError(Iterator iter) {
    // Calling getClass makes a null next element raise NullPointerException; otherwise the
    // exception is returned, not thrown, so the caller must throw it.
    iter.next().getClass();
    return new ClassCastException();
  }

  public static String appendFile(File other, String receiver) {
    // The file is appended in its string form, so receiver "dir=" and file /tmp/a give
    // "dir=/tmp/a".
    String string = new StringBuilder(receiver).append(other).toString();
    return string;
  }

  public static String concatWithInt(String receiver, int value, String name) {
    String string = new StringBuilder(receiver).append(value).append(name).toString();
    return string;
  }

  public static String concat(String receiver, String name) {
    String string = new StringBuilder(receiver).append(name).toString();
    return string;
  }

  public static String concat3(String a, String b, String c) {
    String string = new StringBuilder(a).append(b).append(c).toString();
    return string;
  }

  /**
   * Puts both pairs into the provider and returns a fresh empty builder, which appendAndPut can
   * fill and store under a third key.
   */
  public static StringBuilder putPairs(OpenSSLProvider provider, String k1, String v1, String k2, String v2) {
    provider.put(k1, v1);
    provider.put(k2, v2);
    return new StringBuilder();
  }

  public static ArrayList requireNewList(Object unused) {
    // Throws if the argument is a Kotlin failure result; otherwise returns a new empty list.
    ResultKt.throwOnFailure(unused);
    return new ArrayList();
  }

  public static void appendAndPut(StringBuilder builder, String key, String value, OpenSSLProvider provider, String mapKey) {
    builder.append(key);
    builder.append(value);
    provider.put(mapKey, builder.toString());
  }

  /**
   * Requires the socket implementation of the buffer, since any other type throws
   * ClassCastException; the action is enqueued under its own type.
   */
  public static void enqueueAction(OutgoingActionBuffer receiver, PlatformAction action) {
    ((OutgoingActionBufferImpl) receiver).enqueue(action.getType(), action);
  }
}
