/*
 * A command that carries seven picture settings, checked at construction and written as one
 * command byte followed by one byte per setting. Six settings use the range 0 to 100 and gamma
 * uses 1 to 5. The fields are public and final, so a built object keeps values that passed
 * validation.
 */
package io.torronix.vendor.philips.sicp.command;

import io.torronix.vendor.philips.sicp.Command;
import io.torronix.vendor.philips.sicp.util.Validation;

import okio.ByteString;

public final class SetVideoParams extends Command {
    public static final Companion Companion = new Companion(0);
    public final int brightness;
    public final int color;
    public final int contrast;
    public final int sharpness;
    public final int tint;
    public final int black;
    public final int gamma;

    /**
     * The fields are assigned before validation, but an out-of-range argument makes the
     * constructor throw, so no object with a bad value reaches the caller.
     */
    public SetVideoParams(int brightness,int color,int contrast,int sharpness,int tint,int black,int gamma) {
        this.brightness = brightness;
        this.color = color;
        this.contrast = contrast;
        this.sharpness = sharpness;
        this.tint = tint;
        this.black = black;
        this.gamma = gamma;
        Validation.checkArgumentInRange(brightness, 0, 100, "brightness");
        Validation.checkArgumentInRange(color, 0, 100, "color");
        Validation.checkArgumentInRange(contrast, 0, 100, "contrast");
        Validation.checkArgumentInRange(sharpness, 0, 100, "sharpness");
        Validation.checkArgumentInRange(tint, 0, 100, "tint");
        Validation.checkArgumentInRange(black, 0, 100, "black");
        // Gamma has a narrower range than the other settings: 1 to 5, where the rest allow 0 to
        // 100.
        Validation.checkArgumentInRange(gamma, 1, 5, "gamma");
    }

    public static final class Companion {
        /**
         * The int argument is ignored; it only forwards to the private no-argument constructor.
         */
        public Companion(int marker) {
            this();
        }

        private Companion() {
        }
    }

    @Override
    public final ByteString toByteString() {
        // The byte order is command byte, brightness, color, contrast, sharpness, tint, black,
        // gamma, giving 8 bytes. Each value passed validation, so the byte cast keeps it
        // unchanged: for example, brightness 75 becomes byte 75.
        return ByteString.Companion.of(new byte[]{50, (byte)this.brightness, (byte)this.color, (byte)this.contrast, (byte)this.sharpness, (byte)this.tint, (byte)this.black, (byte)this.gamma});
    }

    @Override
    public final String toString() {
        return "SetVideoParams(brightness=" + this.brightness + ", color=" + this.color + ", contrast=" + this.contrast + ", sharpness=" + this.sharpness + ", tint=" + this.tint + ", black=" + this.black + ", gamma=" + this.gamma + ")";
    }
}
