/*
 * Parses a video parameters reply that carries seven settings. The factory checks the first
 * payload byte against the report code and reads the next seven bytes, in a fixed order, into the
 * constructor. The constructor keeps six values to 0..100 and gamma to 1..5. equals, hashCode and
 * toString all visit the fields in that same wire order.
 */
package io.torronix.vendor.philips.sicp.report;

import io.torronix.vendor.philips.sicp.Reply;
import io.torronix.vendor.philips.sicp.util.Validation;

import okio.ByteString;

import unnamed.StringBuilders;

public final class VideoParamsReport extends Report {

    public static final Factory factory = new Factory();
    public final int black;
    public final int brightness;
    public final int color;
    public final int contrast;
    public final int gamma;
    public final int sharpness;
    public final int tint;

    public static final class Factory implements Report.Factory<VideoParamsReport> {
        @Override
        public final Report parse(Reply reply) {
            ByteString payload = reply.data;
            Validation.requireEqual(payload.getByte(0), (byte) 51);
            // The argument order follows the constructor's parameter list: byte 1 is brightness,
            // then color, contrast, sharpness, tint and black, with byte 7 as gamma. Reordering
            // these reads silently reassigns the values.
            return new VideoParamsReport(payload.getByte(1), payload.getByte(2), payload.getByte(3), payload.getByte(4), payload.getByte(5), payload.getByte(6), payload.getByte(7));
        }
    }

    public VideoParamsReport(int brightness, int color, int contrast, int sharpness, int tint, int black, int gamma) {
        this.brightness = brightness;
        this.color = color;
        this.contrast = contrast;
        this.sharpness = sharpness;
        this.tint = tint;
        this.black = black;
        this.gamma = gamma;

        // All fields are set before the checks, but the constructor throws on the first bad value,
        // so no partly valid report is returned.
        Validation.requireInRange(brightness, 0, 100, "brightness");
        Validation.requireInRange(color, 0, 100, "color");
        Validation.requireInRange(contrast, 0, 100, "contrast");
        Validation.requireInRange(sharpness, 0, 100, "sharpness");
        Validation.requireInRange(tint, 0, 100, "tint");
        Validation.requireInRange(black, 0, 100, "black");
        Validation.requireInRange(gamma, 1, 5, "gamma");
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VideoParamsReport)) {
            return false;
        }
        VideoParamsReport that = (VideoParamsReport) other;
        if (this.brightness != that.brightness) {
            return false;
        }
        if (this.color != that.color) {
            return false;
        }
        if (this.contrast != that.contrast) {
            return false;
        }
        if (this.sharpness != that.sharpness) {
            return false;
        }
        if (this.tint != that.tint) {
            return false;
        }
        if (this.black != that.black) {
            return false;
        }
        return this.gamma == that.gamma;
    }

    @Override
    public final int hashCode() {
        // Uses the usual multiply-by-31 chain over the fields. With brightness 1 and every other
        // field 0, the hash is 31^6 = 887503681, and larger values wrap around in int arithmetic.
        return (((((((((((this.brightness * 31) + this.color) * 31) + this.contrast) * 31) + this.sharpness) * 31) + this.tint) * 31) + this.black) * 31) + this.gamma;
    }

    @Override
    public final String toString() {
        // builderMixed5 starts the text with brightness, color and the contrast label, and the
        // remaining fields are appended below in the same order.
        StringBuilder result = StringBuilders.builderMixed5("VideoParamsReport(brightness=", this.brightness, ", color=", this.color, ", contrast=");
        result.append(this.contrast);
        result.append(", sharpness=");
        result.append(this.sharpness);
        result.append(", tint=");
        result.append(this.tint);
        result.append(", black=");
        result.append(this.black);
        result.append(", gamma=");
        return StringBuilders.appendIntAndString(result, this.gamma, ")");
    }
}
