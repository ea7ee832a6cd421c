package com.torritec.app;

public final class BuildConfig {
}
