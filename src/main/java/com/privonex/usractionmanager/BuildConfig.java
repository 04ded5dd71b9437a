package com.privonex.usractionmanager;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
