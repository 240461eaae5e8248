/*
 * Static checks that throw on bad input: IllegalArgumentException for an int outside an inclusive
 * range, and IllegalStateException for a command code byte that does not match. The check and
 * require methods share one implementation. The two provider factories wrap an injected Provider,
 * so each get fills in a default for null and then range-checks the ID.
 */
package io.torronix.vendor.philips.sicp.util;

import javax.inject.Provider;

/**
 * Range and reply checks shared by the Philips SICP commands and reports.
 */
public final class Validation {

    private Validation() {
    }

    /**
     * Both bounds are inclusive.
     */
    public static void requireInRange(int value, int from, int to, String name) {
        // With from 1, to 3 and name "x", the value 4 throws with the message "x 4 out of range
        // 1..3".
        if (value < from || value > to) {
            throw new IllegalArgumentException(name + " " + value + " out of range " + from + ".." + to);
        }
    }

    public static void checkArgumentInRange(int value, int from, int to, String name) {
        requireInRange(value, from, to, name);
    }

    /**
     * The lower bound is fixed at 0.
     */
    public static void checkInRange(int value, int last, String name) {
        requireInRange(value, 0, last, name);
    }

    /**
     * Checks the command code that a reply starts with.
     */
    public static void requireEqual(byte actual, byte expected) {
        // Compares signed bytes, but %02X prints each byte as two unsigned hex digits, so a byte
        // of -1 shows as FF.
        if (actual != expected) {
            throw new IllegalStateException("Command code mismatch. Expected = 0x" + String.format("%02X", expected)
                    + " Actual = 0x" + String.format("%02X", actual));
        }
    }

    public static void checkCommandCode(byte actual, byte expected) {
        requireEqual(actual, expected);
    }

    /**
     * Monitor ID 0x01 unless the provider gives one; IDs run 0..0xFF.
     */
    public static Provider<Integer> createMonitorIdProvider(Provider<Integer> provider) {
        return () -> {
            // The wrapped provider is read on every get, so a changed value applies to the next
            // request.
            Integer id = provider.get();
            int monitorId = id == null ? 0x01 : id;
            checkInRange(monitorId, 0xFF, "monitorId");
            return monitorId;
        };
    }

    /**
     * Group ID 0x00 unless the provider gives one; IDs run 0..0xFE.
     */
    public static Provider<Integer> createGroupIdProvider(Provider<Integer> provider) {
        return () -> {
            Integer id = provider.get();
            int groupId = id == null ? 0x00 : id;
            checkInRange(groupId, 0xFE, "groupId");
            return groupId;
        };
    }
}
