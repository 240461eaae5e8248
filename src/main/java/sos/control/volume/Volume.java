package sos.control.volume;

/**
 * A level as a fraction, which scale maps onto a device's 0..max steps.
 */
public abstract class Volume {

    public abstract float getLevel();

    public abstract int scale(int max);

    /** The volume of {@code percent} in 0..100. */
    public static Volume fromInt(int percent) {
        return VolumeFactoryKt.fromSteps(percent, 100);
    }

    /** This level as a whole number in 0..{@code max} (a percentage for 100). */
    public int toIntPercent(int max) {
        return scale(max);
    }

}
