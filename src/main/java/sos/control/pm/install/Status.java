/*
 * Pairs two integer status codes with value equality; only installStatus decides success.
 */
package sos.control.pm.install;

public final class Status {
    public final int installStatus;
    public final int status;

    public Status(int installStatus, int status) {
        this.installStatus = installStatus;
        this.status = status;
    }

    /**
     * Success means installStatus is exactly 1; the status field plays no part here.
     */
    public final boolean isSuccess() {
        return this.installStatus == 1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Status)) {
            return false;
        }
        Status status = (Status) obj;
        if (this.installStatus != status.installStatus) {
            return false;
        }
        return this.status == status.status;
    }

    @Override
    public final int hashCode() {
        // Combines both fields so equal Statuses hash equally; for example installStatus 1 and
        // status 0 give 31.
        return (this.installStatus * 31) + this.status;
    }

    @Override
    public final String toString() {
        // Produces text such as Status(installStatus=1, status=0).
        StringBuilder builder = new StringBuilder("Status(installStatus=");
        builder.append(this.installStatus);
        builder.append(", status=");
        builder.append(this.status);
        builder.append(")");
        return builder.toString();
    }
}
