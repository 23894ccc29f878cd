package com.melvotia.plugin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.melvotia.plugin.core.DexLoader;
import com.melvotia.plugin.core.Logger;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

public class ProxyActivity extends Activity {
	private static String tag = "HftBaseActivity";
	public static List activities = new LinkedList();
	private Object proxyInstance;
	private Class proxyClass;

	public static void register(Activity activity) {
		activities.add(activity);
		Logger.debug(tag, "activityList.add(" + activity.getLocalClassName()
				+ ");");
	}

	public static void unregister(Activity activity) {
		activities.remove(activity);
		Logger.debug(tag, "activityList.remove(" + activity.getLocalClassName()
				+ ");");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register(this);
		try {
			DexLoader dexLoader = DexLoader.getInstance(this);
			this.proxyClass = dexLoader.loadClass(this,
					"com.melvotia.plugin.activity.HftBaseActivity");

			this.proxyInstance = this.proxyClass.newInstance();

			Method method = this.proxyClass.getMethod("onCreate",
					new Class[] { Activity.class });
			method.invoke(this.proxyInstance, new Object[] { this });
		} catch (Exception e) {
			Log.w("HftBaseActivity", "HftBaseActivity onCreate "
					+ e.getMessage());
		}
	}

	@Override
	public void onDestroy() {
		Logger.debug(tag, "onDestory");
		super.onDestroy();
		try {
			Method method = this.proxyClass.getMethod("onDestroy",
					new Class[] {});
			method.invoke(this.proxyInstance, new Object[] {});
			unregister(this);
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
