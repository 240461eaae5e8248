/*
 * Models the outcome of a package check as either a Failure that carries an install Status or a
 * Success that carries the checked PackageInfo.
 */
package sos.control.pm.install.android.check;

import android.content.pm.PackageInfo;

import sos.control.pm.install.Status;
import sos.control.pm.install.Statuses;

public abstract class CheckResult {
    public static final class Failure extends CheckResult {
        public final Status status;

        public Failure(Status status) {
            this.status = status;
        }

        /**
         * The no-argument form records STATUS_CANCELLED as the failure status.
         */
        public Failure() {
            this.status = Statuses.STATUS_CANCELLED;
        }
    }

    public static final class Success extends CheckResult {
        public final PackageInfo packageInfo;

        public Success(PackageInfo packageInfo) {
            this.packageInfo = packageInfo;
        }
    }

    /**
     * The private constructor leaves Failure and Success as the only subclasses.
     */
    private CheckResult() {
    }
}
