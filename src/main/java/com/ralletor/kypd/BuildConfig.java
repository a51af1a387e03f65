package com.ralletor.kypd;

public final class BuildConfig {
}
