/*
 * Serializer that stores a nullable string as UTF-8 text. Null is written as the bare word null,
 * and any other value is written wrapped in double quotes. Reading takes the whole stream, maps
 * the bare word back to null and strips one pair of surrounding quotes. For example, abc
 * round-trips through "abc", and the string null is written as "null" so it still reads back as
 * the string rather than as null.
 */
package sos.extra.androidx.datastore.core;

import androidx.datastore.core.Serializer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class NullableStringSerializer implements Serializer<String>
{
  /**
   * Null is the value reported before anything has been written.
   */
  @Override public final String      getDefaultValue  (                                                                   ){ return null; }

  @Override public final Object/*String*/ readFrom     (InputStream     stream,
                                Continuation  completion){
    try
    {
      InputStreamReader inputStreamReader;
      BufferedReader bufferedReader;

      {
        inputStreamReader = new InputStreamReader(stream, Charsets.UTF_8);
        bufferedReader = new BufferedReader(inputStreamReader, 8192);
      }
      String text;
      try
      {
        // readText consumes the stream to its end.
        text = TextStreamsKt.readText(bufferedReader);
      }
      catch(Throwable e)
      {
        try
        {
          throw e;
        }
        finally
        {
          // closeFinally closes the reader with e attached, and the finally block runs before e is
          // thrown again.
          CloseableKt.closeFinally(bufferedReader, e);
        }
      }
      // Closing the reader also closes the stream it wraps.
      bufferedReader.close();
      if(text.equals("null")) return null;
      // Quotes are removed only when both ends carry one. A text like "abc with no closing quote
      // comes back unchanged.
      return StringsKt.removeSurrounding(text, "\"", "\"");
    }
    catch(Throwable throwable) { throw rethrow(throwable); }
  }

  @Override public final Object writeTo    (String value, OutputStream stream, Continuation  completion) {
                                                                         // The suspend signature returns Object, so Unit is
                                                                         // returned to mark completion. IOException is passed
                                                                         // on unchecked.
                                                                         try { writeString(stream, value); } catch(IOException e) { throw rethrow(e); } return kotlin.Unit.INSTANCE;
  }
 public final void writeString     (OutputStream stream, String value) throws IOException{
      // For example, null becomes null and hi becomes "hi".
      String text = value == null? "null" : "\"" + value + "\"";
      OutputStreamWriter outputStreamWriter;
      BufferedWriter bufferedWriter;

      {
        outputStreamWriter= new OutputStreamWriter(stream  , Charsets.UTF_8);
        bufferedWriter    = new BufferedWriter    (outputStreamWriter,8192);
      }
      try
      {
        bufferedWriter.write(text);
      }
      catch(Throwable e)
      {
        try
        {
          throw e;
        }
        finally
        {
          CloseableKt.closeFinally(bufferedWriter, e);
        }
      }
      // close flushes the 8192-char buffer to the stream and closes the stream too. Without it,
      // short values could stay in the buffer.
      bufferedWriter.close();
  }

  /** Rethrows any throwable without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T
  {
    throw (T)throwable;
  }
}
