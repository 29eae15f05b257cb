package com.cb.incoming.calllocker.free;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("false");
}
