package com.k3k.qp.sandingguai.uc;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
