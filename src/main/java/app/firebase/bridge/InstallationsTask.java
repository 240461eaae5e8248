/*
 * Runnable that, when run, calls b() on the FirebaseInstallations instance it was built with,
 * whatever its kind.
 */
package app.firebase.bridge;

import com.google.firebase.installations.FirebaseInstallations;

public final class InstallationsTask implements Runnable {
    public final int kind;
    public final FirebaseInstallations installations;

    public InstallationsTask(FirebaseInstallations firebaseInstallations, int i) {
        this.kind = i;
        this.installations = firebaseInstallations;
    }

    @Override
    public final void run() {
        // Both variants do the same work.
        switch (this.kind) {
            case 0:
                FirebaseInstallations firebaseInstallations = this.installations;
                Object obj = FirebaseInstallations.m;
                firebaseInstallations.b();
                return;
            // Every kind other than 0 lands here, including negative values.
            default:
                FirebaseInstallations firebaseInstallations2 = this.installations;
                Object obj2 = FirebaseInstallations.m;
                firebaseInstallations2.b();
                return;
        }
    }
}
