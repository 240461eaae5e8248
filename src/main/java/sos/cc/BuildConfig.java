package sos.cc;

import sos.dev.options.environment.Region;

public abstract class BuildConfig {
    public static final String[] urls = new String[] {
        "https://config.service.example/", "https://platform.service.example/"
    };

    public static final Region region = Region.ROOT;
}
