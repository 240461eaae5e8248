/*
 * Parses an input source reply into a value object. The factory checks that the first payload byte
 * is the expected report code, then reads the source and item from the next two bytes and passes
 * them to the constructor, which range-checks both. equals and hashCode compare only these two
 * fields.
 */
package io.torronix.vendor.philips.sicp.report;

import io.torronix.vendor.philips.sicp.Reply;
import io.torronix.vendor.philips.sicp.util.Validation;

import okio.ByteString;

import unnamed.StringBuilders;
import unnamed.TransportCompatHelper;

public final class InputSourceReport extends Report {

    public static final Factory factory = new Factory();
    public final int inputSource;
    public final int item;

    public static final class Factory implements Report.Factory<InputSourceReport> {
        @Override
        public final Report parse(Reply reply) {
            ByteString payload = reply.data;
            // getByte yields a signed Java byte, so the expected code is written as the negative
            // value -83.
            Validation.requireEqual(payload.getByte(0), (byte) -83);
            return new InputSourceReport(payload.getByte(1), payload.getByte(2));
        }
    }

    public InputSourceReport(int inputSource, int item) {
        this.inputSource = inputSource;
        this.item = item;

        checkRange(inputSource, 1, 28, "inputSource");
        checkRange(item, 0, 7, "item");
    }

    /**
     * Performs the same kind of check as Validation.requireInRange, but locally. Bounds are
     * inclusive, so 28 and 7 pass and 29 fails.
     */
    public static void checkRange(int value, int min, int max, String paramName) {
        if (value < min || value > max) {
            TransportCompatHelper.throwOutOfRange(paramName, value, min, max);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InputSourceReport)) {
            return false;
        }
        InputSourceReport that = (InputSourceReport) other;
        if (this.inputSource != that.inputSource) {
            return false;
        }
        if (this.item != that.item) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return (this.inputSource * 31) + this.item;
    }

    @Override
    public final String toString() {
        return StringBuilders.concatMixed5("InputSourceReport(inputSource=", this.inputSource, ", item=", this.item, ")");
    }
}
