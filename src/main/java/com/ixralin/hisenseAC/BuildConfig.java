package com.ixralin.hisenseAC;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
