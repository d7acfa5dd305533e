package com.rallato.clientapp.common.common.url;

/**
 * Build facts that the host choice reads: this build is the release flavour.
 */
public final class BuildConfig {
    public static final String FLAVOR_BUILD_TYPE = "release";

    private BuildConfig() {
    }
}
