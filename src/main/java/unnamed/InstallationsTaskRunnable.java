/*
 * Holds a FirebaseInstallations instance and calls its b() method when run, so it can be handed to
 * an executor as a deferred task. The variant field picks between two branches that do the same
 * thing, so any value behaves alike.
 */
package unnamed;

import com.google.firebase.installations.FirebaseInstallations;

public final class InstallationsTaskRunnable implements Runnable {
    public final int variant;
    public final FirebaseInstallations installations;

    public InstallationsTaskRunnable(FirebaseInstallations firebaseInstallations, int i) {
        this.variant = i;
        this.installations = firebaseInstallations;
    }

    @Override
    public final void run() {
        int i = this.variant;
        FirebaseInstallations firebaseInstallations = this.installations;
        switch (i) {
            case 0: {
                Object ignored = FirebaseInstallations.m;
                firebaseInstallations.b();
                return;
            }
            default: {
                Object ignored = FirebaseInstallations.m;
                firebaseInstallations.b();
                return;
            }
        }
    }
}
