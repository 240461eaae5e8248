package sos.control.volume;

/**
 * A level as a fraction, which scale maps onto a device's 0..max steps.
 */
public abstract class Volume {

    public abstract float getLevel();

    public abstract int scale(int max);

}
