/*
 * Background-state listener for a FirebaseApp whose callback does nothing for either state.
 */
package unnamed;

import com.google.firebase.FirebaseApp;

public final class FirebaseAppBackgroundListener
        implements FirebaseApp.BackgroundStateChangeListener {

    public final FirebaseApp app;

    public FirebaseAppBackgroundListener(FirebaseApp firebaseApp) {
        this.app = firebaseApp;
    }

    @Override
    public void onBackgroundStateChanged(boolean background) {
    }
}
