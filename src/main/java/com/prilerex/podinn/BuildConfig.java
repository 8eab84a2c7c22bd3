package com.prilerex.podinn;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
