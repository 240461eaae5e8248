/*
 * Listener for Firebase background state changes; it keeps the app but its callback ignores the
 * flag entirely.
 */
package firebase.config;

import com.google.firebase.FirebaseApp;

public final class BackgroundStateListener implements FirebaseApp.BackgroundStateChangeListener {
    public final FirebaseApp app;

    public BackgroundStateListener(FirebaseApp firebaseApp) {
        this.app = firebaseApp;
    }

    @Override
    public void onBackgroundStateChanged(boolean background) {
    }
}
