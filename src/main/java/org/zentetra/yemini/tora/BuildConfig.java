package org.zentetra.yemini.tora;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
