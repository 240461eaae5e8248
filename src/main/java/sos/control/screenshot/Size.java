/*
 * Immutable width and height pair with value equality, used as the pixel size in screenshot
 * metadata.
 */
package sos.control.screenshot;

public final class Size {

    public static final Companion Companion = new Companion();
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Size)) {
            return false;
        }
        Size size = (Size) other;
        if (this.width != size.width) {
            return false;
        }
        return this.height == size.height;
    }

    @Override
    public final int hashCode() {
        // Equal sizes always hash equally; for 1920x1080 this is 1920*31+1080 = 60600. Distinct
        // sizes can share a hash: 1x0 and 0x31 both give 31.
        return (this.width * 31) + this.height;
    }

    @Override
    public final String toString() {
        return new StringBuilder().append("Size(width=").append(this.width).append(", height=").append(this.height).append(')').toString();
    }

    public static final class Companion {}
}
