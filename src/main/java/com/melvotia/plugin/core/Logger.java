package com.melvotia.plugin.core;

import android.util.Log;

public abstract class Logger {
	private static boolean enabled = false;

	public static void info(String log, String message) {
	}

	public static void debug(String log, String message) {
	}

	public static void verbose(String log, String message) {
		if (message == null)
			Log.v(log, "null");
	}

	public static void error(String log, String message) {
	}
}
