/*
 * Holds validated settings for a persistent service binding: a tag, the Intent to bind, a Handler
 * and rebind backoff timings in seconds. Callers fill a Builder and pass it to the constructor,
 * which copies its fields, picks a handler when none is given and then rejects missing or
 * non-positive values with an exception.
 */
package io.torronix.androidx.bindservice.persistent;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

 public final class Options {
     public Options(Builder builder) {
         tag = builder.tag;
         intent = builder.intent;
         Handler handler;
         if (builder.handler != null) {
             handler = builder.handler;
         } else {
             Looper mainLooper = Looper.getMainLooper();
             if (Build.VERSION.SDK_INT >= 28) {
                 handler = Handler.createAsync(mainLooper);
             } else {
                 // Reflectively create an async handler on older platforms.
                 try {
                     // Below API 28 the hidden three-argument constructor is looked up; the
                     // trailing true requests asynchronous messages and the null means no
                     // callback.
                     Constructor<Handler> ctor =
                             Handler.class.getDeclaredConstructor(
                                     Looper.class, Handler.Callback.class, boolean.class);
                     handler = ctor.newInstance(mainLooper, null, true);
                 } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                     Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                     handler = new Handler(mainLooper);
                 } catch (InvocationTargetException e) {
                     Throwable cause = e.getCause();
                     if (cause instanceof RuntimeException) {
                         throw (RuntimeException) cause;
                     }
                     if (cause instanceof Error) {
                         throw (Error) cause;
                     }
                     throw new RuntimeException(cause);
                 }
             }
         }
         this.handler = handler;
         rebindBackoffSeconds = builder.rebindBackoffSeconds;
         // The multiplier is fixed at 2.0; the Builder has no field for it.
         backoffMultiplier = 2.0D;
         rebindMaxBackoffSeconds = builder.rebindMaxBackoffSeconds;
         resetBackoffDelay = builder.resetBackoffDelay;
         // Checks run only after every field is assigned, so a handler has already been created
         // even when a later check throws.
         if (tag == null) {
             throw new IllegalArgumentException("tag == null");
         }
         if (intent == null) {
             throw new IllegalArgumentException("intent == null");
         }
         // An intent with no explicit component must name both a package and an action; these
         // checks throw NullPointerException rather than IllegalArgumentException.
         if (intent.getComponent() == null) {
             //noinspection ConstantConditions
             Objects.requireNonNull(intent.getPackage(), "Package must be set.");
             //noinspection ConstantConditions
             Objects.requireNonNull(intent.getAction(), "Action must be set.");
         }
         // Zero and negative timings are rejected; the Builder defaults of 1, 3600 and 120 all
         // pass.
         if (rebindBackoffSeconds <= 0) {
             throw new IllegalArgumentException("rebindBackoffSeconds <= 0");
         }
         if (rebindMaxBackoffSeconds <= 0) {
             throw new IllegalArgumentException("rebindMaxBackoffSeconds <= 0");
         }
         if (resetBackoffDelay <= 0) {
             throw new IllegalArgumentException("resetBackoffDelay <= 0");
         }
     }
     public final String tag;
     public final Intent intent;
     public final Handler handler;
     public final long rebindBackoffSeconds;
     public final double backoffMultiplier;
     public final long rebindMaxBackoffSeconds;
     public final long resetBackoffDelay;
     public static final class Builder {
         /**
          * Defaults in seconds: 1 initial backoff, 3600 cap and 120 reset delay. Tag, intent and
          * handler start null, so tag and intent must be set before building.
          */
         public Builder() {
             rebindBackoffSeconds = 1;
             rebindMaxBackoffSeconds = TimeUnit.HOURS.toSeconds(1);
             resetBackoffDelay = TimeUnit.MINUTES.toSeconds(2);
         }
         public String tag;
         public Handler handler;
         public Intent intent;
         public long rebindBackoffSeconds;
         public long rebindMaxBackoffSeconds;
         public long resetBackoffDelay;
     }
}
