package de.weldano.android.webraid;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
