/*
 * Holds fixed Resolution constants at 3840x2160, 1920x1080 and 1280x720, some with a refresh rate,
 * and maps a mode string onto one of them. parse checks the string with StringsKt.O against 1080p,
 * then 720p, then 4k2k, and returns the constant for the first check that passes, or null when
 * none pass.
 */
package sos.control.screen.resolution.mbx;

import kotlin.text.StringsKt;

import sos.control.screen.resolution.Resolution;

public abstract class Resolutions {

    public static final Resolution UHD = new Resolution(3840, 2160);
    public static final Resolution UHD_30 = new Resolution(3840, 2160, 30.0f);
    public static final Resolution UHD_25 = new Resolution(3840, 2160, 25.0f);
    public static final Resolution UHD_24 = new Resolution(3840, 2160, 24.0f);
    public static final Resolution FHD = new Resolution(1920, 1080);
    public static final Resolution FHD_60 = new Resolution(1920, 1080, 60.0f);
    public static final Resolution FHD_50 = new Resolution(1920, 1080, 50.0f);
    public static final Resolution FHD_24 = new Resolution(1920, 1080, 24.0f);
    public static final Resolution HD = new Resolution(1280, 720);
    public static final Resolution HD_60 = new Resolution(1280, 720, 60.0f);
    public static final Resolution HD_50 = new Resolution(1280, 720, 50.0f);

    public static final Resolution parse(String str) {
        // Order matters: a string that passes more than one check resolves to the earliest, so the
        // 1080p check wins over 720p and 4k2k.
        if (StringsKt.O(str, false, "1080p")) {
            return FHD_60;
        }
        if (StringsKt.O(str, false, "720p")) {
            return HD_60;
        }
        if (StringsKt.O(str, false, "4k2k")) {
            return UHD_30;
        }
        // Callers must handle null for any string that passes none of the checks.
        return null;
    }
}
