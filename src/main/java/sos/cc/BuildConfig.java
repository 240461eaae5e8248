package sos.cc;

import sos.dev.options.environment.Region;

public abstract class BuildConfig {
    /** Same as android:versionName in the manifest. */
    public static final String VERSION_NAME = "0.1";

    public static final String[] urls = new String[] {
        "https://config.service.example/", "https://platform.service.example/"
    };

    public static final Region region = Region.ROOT;
}
