/*
 * Serializer that stores a string as raw UTF-8 text with no quoting or escaping. readFrom returns
 * the whole stream as one string, and writeString writes the value as is. The empty string is the
 * default before anything is written. Both paths buffer 8192 chars and close the reader or writer
 * after use, which also closes the stream they wrap. Failures are rethrown unchecked through
 * rethrow.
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

public final class StringSerializer implements Serializer<String>
{
  @Override public final String      getDefaultValue  (                                                                   ){ return ""; }

  @Override public final Object/*String*/ readFrom     (InputStream     stream,
                                                           Continuation  completion){
    try
    {
      InputStreamReader inputStreamReader;
      BufferedReader bufferedReader;

      {
        inputStreamReader = new InputStreamReader(stream  , Charsets.UTF_8);
          bufferedReader  =       new BufferedReader(inputStreamReader,8192);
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
      bufferedReader.close();
      // An empty stream yields the empty string.
      return text;
    }
    catch(Throwable throwable) { throw rethrow(throwable); }
  }

  /**
   * The suspend signature returns Object, so Unit is returned to mark completion. IOException is
   * passed on unchecked.
   */
  @Override public final Object writeTo    (String value, OutputStream stream, Continuation  completion) { try { writeString(stream, value); } catch(IOException e) { throw rethrow(e); } return kotlin.Unit.INSTANCE; }
  public final void writeString     (OutputStream stream, String value) throws IOException{
    OutputStreamWriter outputStreamWriter;
    BufferedWriter bufferedWriter;

    {
      outputStreamWriter = new OutputStreamWriter(stream  , Charsets.UTF_8);
        bufferedWriter   = new BufferedWriter(outputStreamWriter,8192);
    }
    try
    {
      bufferedWriter.write(value);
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
    // close flushes the buffered text to the stream. Skipping it could leave the data unwritten.
    bufferedWriter.close();
  }

  /** Rethrows any throwable without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T
  {
    // The erased cast lets checked exceptions escape without being declared.
    throw (T)throwable;
  }
}
