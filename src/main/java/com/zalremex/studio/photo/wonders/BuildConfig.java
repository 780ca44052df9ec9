package com.zalremex.studio.photo.wonders;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
