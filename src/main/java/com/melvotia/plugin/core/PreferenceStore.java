package com.melvotia.plugin.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {
	private static PreferenceStore instance = new PreferenceStore();
	private SharedPreferences prefs = null;

	public static PreferenceStore getInstance() {
		return instance;
	}

	public static String getUpdateName(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("melvotia_share",
				Context.MODE_PRIVATE);
		return prefs.getString("pay_update_name", "MelvoTiaPlugin.jar");
	}

	public static void setUpdateNeed(Context context, String str) {
		SharedPreferences prefs = context.getSharedPreferences("melvotia_share",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("pay_update_need", str);
		editor.commit();
	}

	public static String getMainVersion(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("melvotia_share",
				Context.MODE_PRIVATE);
		return prefs.getString("main_version", "1.0");
	}

	public final String getUpdateNeed(Context context) {
		this.prefs = context.getSharedPreferences("melvotia_share", Context.MODE_PRIVATE);
		return this.prefs != null ? this.prefs.getString("pay_update_need",
				"false") : "";
	}
}
