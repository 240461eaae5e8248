/*
 * Holds a storage volume's directory, removable flag and system volume id, with equality and
 * hashing over all three. Both the directory and the id must be non-null, since equals and
 * hashCode call methods on them.
 */
package sos.info.storage;

import java.io.File;

public final class Volume {
    public final File directory;
    public final boolean removable;
    public final String systemVolumeId;

    public Volume(File directory, boolean isRemovable, String systemVolumeId) {
        this.directory = directory;
        this.removable = isRemovable;
        this.systemVolumeId = systemVolumeId;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        return o instanceof Volume && this.directory.equals(((Volume) o).directory) && this.removable == ((Volume) o).removable && this.systemVolumeId.equals(((Volume) o).systemVolumeId);
    }

    @Override public int hashCode() {
        int result = this.directory.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false, folded in with
        // the usual multiplier of 31.
        result = result * 31 + (this.removable ? (1231) : (1237));
        result = result * 31 + this.systemVolumeId.hashCode();
        return result;
    }

    @Override public String toString() {
        return new StringBuilder("Volume(directory=").append(this.directory).append(", isRemovable=").append(this.removable)
                .append(", systemVolumeId=").append(this.systemVolumeId).append(")").toString();
    }
}
