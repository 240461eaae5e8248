/*
 * Immutable pair of integer result codes from an uninstall. Equality and hashing both use
 * deleteStatus and status, so two results with the same codes compare equal and hash alike.
 */
package sos.control.pm.uninstall;

public final class Status {
    public final int deleteStatus;

    public final int status;

    public Status(int deleteStatus, int status) {
        this.deleteStatus = deleteStatus;
        this.status = status;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof Status)) {
            return false;
        }

        Status o = (Status) other;
        if (deleteStatus != o.deleteStatus) {
            return false;
        }

        return status == o.status;
    }

    @Override
    public final int hashCode() {
        // Combines the two fields the usual way: deleteStatus 1 and status 2 give 31 + 2 = 33.
        return 31 * deleteStatus + status;
    }

    @Override
    public final String toString() {
        return "Status(deleteStatus=" + deleteStatus + ", status=" + status + ')';
    }
}
