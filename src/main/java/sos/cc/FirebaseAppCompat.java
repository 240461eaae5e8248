/*
 * Single-instance wrapper whose initializeApp rejects a null Application with
 * NullPointerException, then returns the FirebaseApp that FirebaseApp.initializeApp produces for
 * it.
 */
package sos.cc;

import android.app.Application;

import androidx.annotation.Keep;

import com.google.firebase.FirebaseApp;

@Keep
public final class FirebaseAppCompat {
    private static final FirebaseApp initFirebase(Application context) {
        return FirebaseApp.initializeApp(context);
    }

    public static final FirebaseAppCompat INSTANCE = new FirebaseAppCompat();

    private FirebaseAppCompat() {}

    public final FirebaseApp initializeApp(Application context) {
        context.getClass();
        return initFirebase(context);
    }
}
