/*
 * Builds a schedule entry for one of seven timers from a set of weekdays and an optional switch-on
 * time, then encodes it as a nine-byte frame. The constructor turns the weekday set into a bit
 * field and fills the on time from the LocalTime. It sets the off time and input source to fixed
 * values, then checks timer, days, on time and input source in that order. toString turns the bit
 * field back into a seven-letter day mask.
 */
package io.torronix.vendor.philips.sicp.command;

import io.torronix.vendor.philips.sicp.Command;
import io.torronix.vendor.philips.sicp.util.Validation;

import java.time.DayOfWeek;
import java.time.LocalTime;

import java.util.Arrays;
import java.util.Set;

import okio.ByteString;

import unnamed.Preconditions2;
import unnamed.ResourceUtils;
import unnamed.SignatureUtils;

public final class SetSchedule extends Command {

    public final byte days;
    public final byte timeOnHour;
    public final byte timeOnMinute;
    public final int timer;
    public final byte timeOffHour;
    public final byte timeOffMinute;
    public final int inputSource;

    public SetSchedule(int timer, Set daysSet, LocalTime time) {
        // getClass forces a NullPointerException here when daysSet is null, before any contains
        // call.
        daysSet.getClass();

        // Bit 0 is always set; bits 1 to 7 mark Monday to Sunday
        int dayBitField = 1;
        if (daysSet.contains(DayOfWeek.MONDAY)) dayBitField |= 1 << 1;
        if (daysSet.contains(DayOfWeek.TUESDAY)) dayBitField |= 1 << 2;
        if (daysSet.contains(DayOfWeek.WEDNESDAY)) dayBitField |= 1 << 3;
        if (daysSet.contains(DayOfWeek.THURSDAY)) dayBitField |= 1 << 4;
        if (daysSet.contains(DayOfWeek.FRIDAY)) dayBitField |= 1 << 5;
        if (daysSet.contains(DayOfWeek.SATURDAY)) dayBitField |= 1 << 6;
        if (daysSet.contains(DayOfWeek.SUNDAY)) dayBitField |= 1 << 7;
        byte days = (byte) dayBitField;

        // The values 24 and 60 mark a time as unset, one past the largest valid hour and minute.
        byte timeOnHour = (byte) 24;
        byte timeOnMinute = (byte) 60;
        byte timeOffHour = (byte) 24;
        byte timeOffMinute = (byte) 60;

        if (time != null) {
            timeOnHour = (byte) (time.getHour());
            timeOnMinute = (byte) (time.getMinute());
        }

        int inputSource = 24;

        this.timer = timer;
        Validation.requireInRange(timer, 1, 7, "timer");

        this.days = days;
        // Bit 0 is always set, so a set with no weekday yields exactly 1, which this check
        // rejects. Sunday sets bit 7 and makes the byte negative, which still passes.
        if (days == 0 || days == 1) {
            Preconditions2.throwIllegalArgument("days must not be empty");
            throw null;
        }

        this.timeOnHour = timeOnHour;
        this.timeOnMinute = timeOnMinute;
        this.timeOffHour = timeOffHour;
        this.timeOffMinute = timeOffMinute;
        // A null time leaves the 24/60 markers in place and is rejected here. The off time is not
        // tested.
        if (timeOnHour >= 24 || timeOnMinute >= 60) {
            Preconditions2.throwIllegalArgument("timeOn and/or timeOff must be set");
            throw null;
        }

        this.inputSource = inputSource;
        Validation.requireInRange(inputSource, 0, 28, "inputSource");
    }

    @Override
    public final ByteString encode() {
        // The second byte packs the timer into the high nibble with bit 0 set, so timer 3 becomes
        // 0x31. The days byte comes last, before a zero byte.
        return new ByteString(Arrays.copyOf(new byte[]{(byte) 90, (byte) ((this.timer << 4) | 1), (byte) this.timeOnHour, (byte) this.timeOnMinute, (byte) this.timeOffHour, (byte) this.timeOffMinute, (byte) this.inputSource, this.days, (byte) 0}, 9));
    }

    @Override
    public final String toString() {
        byte bitField = this.days;
        // Monday plus Friday gives 1 + 2 + 32 = 35 and renders as M___F__.
        String daysString = ((bitField & (1 << 1)) == (1 << 1) ? "M" : "_").concat((bitField & (1 << 2)) == (1 << 2) ? "T" : "_").concat((bitField & (1 << 3)) == (1 << 3) ? "W" : "_").concat((bitField & (1 << 4)) != (1 << 4) ? "_" : "T").concat((bitField & (1 << 5)) == (1 << 5) ? "F" : "_").concat((bitField & (1 << 6)) == (1 << 6) ? "S" : "_").concat((bitField & (1 << 7)) == (1 << 7) ? "S" : "_");

        String timeOnString = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Byte.valueOf(this.timeOnHour), Byte.valueOf(this.timeOnMinute)}, 2));
        String timeOffString = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Byte.valueOf(this.timeOffHour), Byte.valueOf(this.timeOffMinute)}, 2));
        String inputSourceString = String.format("%02X", Arrays.copyOf(new Object[]{Integer.valueOf(this.inputSource)}, 1));

        StringBuilder result = new StringBuilder("SetSchedule(timer=");
        result.append(this.timer);
        result.append(", days=");
        result.append(daysString);
        result.append(", timeOn=");
        SignatureUtils.appendAll(result, timeOnString, ", timeOff=", timeOffString, ", inputSource=0x");

        return ResourceUtils.appendAndBuild(result, inputSourceString, ")");
    }
}
