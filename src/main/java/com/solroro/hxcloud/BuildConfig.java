package com.solroro.hxcloud;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
