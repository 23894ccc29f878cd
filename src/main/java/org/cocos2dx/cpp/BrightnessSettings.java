/*
 * Reads and writes the system screen brightness and brightness mode through Settings.System using
 * the stored Context, and sets a per-window brightness override on an Activity. Failed settings
 * reads fall back to defaults (mode 0, brightness 255) and failed settings writes are logged and
 * dropped, so callers of these never see an exception.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

public class BrightnessSettings {
	/**
	 * 最大亮度1--255
	 */
	public final static int MAX_BRIGHTNESS = 255;

	/**
	 * 最小亮度
	 */
	public final static int MIN_BRIGHTNESS = 30;
	private static final String TAG = BrightnessSettings.class.getSimpleName();

	Context context;

	public BrightnessSettings(Context context) {
		this.context = context;
	}

	/**
	 * 获得当前屏幕的亮度模式
	 * SCREEN_BRIGHTNESS_MODE_AUTOMATIC=1 为自动调节屏幕亮度
	 * SCREEN_BRIGHTNESS_MODE_MANUAL=0 为手动调节屏幕亮度
	 * 
	 * @return 返回Settings.System.SCREEN_BRIGHTNESS_MODE
	 */
	public int getBrightnessMode() {
		// Stays 0 when the lookup throws, for example when the setting is absent, so a failure
		// reads as manual mode.
		int brightnessMode = 0;
		try {
			brightnessMode = Settings.System.getInt(
					context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE);

		} catch (Exception e) {
			Log.e(TAG, "获得当前屏幕的亮度模式失败：", e);

		}
		return brightnessMode;
	}

	/**
	 * 设置当前屏幕的亮度模式
	 * SCREEN_BRIGHTNESS_MODE_AUTOMATIC=1 为自动调节屏幕亮度
	 * SCREEN_BRIGHTNESS_MODE_MANUAL=0 为手动调节屏幕亮度
	 * 
	 * @param mode Settings.System.SCREEN_BRIGHTNESS_MODE
	 */
	public void setBrightnessMode(int mode) {
		try {
			// Writing system settings requires the app to be allowed to modify them. Without that
			// permission putInt throws, and the exception is only logged.
			Settings.System.putInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
		} catch (Exception e) {
			Log.e(TAG, "设置当前屏幕的亮度模式失败：", e);
		}
	}

	/**
	 * 获得系统屏幕亮度值，读取失败时返回255
	 * 
	 * @return 返回Settings.System.SCREEN_BRIGHTNESS
	 */
	public int getSysScreenBrightness() {
		int screenBrightness = 255;
		try {
			screenBrightness = Settings.System.getInt(
					context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			Log.e(TAG, "获得当前系统的亮度值失败：", e);
		}
		return screenBrightness;
	}

	/**
	 * 通过Activity的ContentResolver获得系统亮度值，读取失败时改用getSysScreenBrightness()
	 * 
	 * @param activity
	 *            当前Activity
	 */
	public int getCurrentActivityBrightness(Activity activity) {
		ContentResolver resolver = activity.getContentResolver();
		int brightness;
		try {
			// Reads the same system setting as getSysScreenBrightness, but through the activity's
			// resolver. On failure the fallback can itself end at 255.
			brightness = android.provider.Settings.System.getInt(resolver,
					Settings.System.SCREEN_BRIGHTNESS);

		} catch (Exception e) {
			// 读取失败时改用系统亮度值
			brightness = getSysScreenBrightness();
		}
		return brightness;
	}

	/**
	 * 设置系统的屏幕亮度值 Settings.System.SCREEN_BRIGHTNESS
	 * 
	 * @param brightness
	 *            要设置的系统亮度值
	 */
	public void setSysScreenBrightness(int brightness) {
		try {
			ContentResolver resolver = context
					.getContentResolver();
			Uri uri = Settings.System
					.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
			Settings.System.putInt(resolver,
					Settings.System.SCREEN_BRIGHTNESS, brightness);
			// Notifies observers registered for the brightness URI so they pick up the new value.
			// This runs only if putInt did not throw.
			resolver.notifyChange(uri, null);
		} catch (Exception e) {
			Log.e(TAG, "设置当前系统的亮度值失败：", e);
		}
	}

	/**
	 * 
	 * 设置当前Activity的亮度
	 * 
	 * @param activity
	 *            当前Activity
	 * @param brightness
	 *            当前要设置的Activity亮度 （范围为0-255，如果小于0，则为跟随系统亮度）
	 */
	public void setActScreenBrightness(Activity activity, int brightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Maps 0–255 onto the window's 0.0–1.0 scale. For example, 128 gives about 0.502, 255
		// gives 1.0, and -255 gives -1.0, which the window treats as no override.
		lp.screenBrightness = brightness / 255f;
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * 读取当前系统亮度和亮度模式，自动调节模式下不做处理
	 * 
	 * @param activity
	 *            当前Activity
	 */
	public void showBrightnessSettingsDialog(Activity activity) {
		if (activity != null) {
			getSysScreenBrightness();
			int mode = getBrightnessMode();
			if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
			}
		}
	}
	

	/**
	 * 恢复亮度模式和屏幕亮度
	 * @param activity
	 * @param settingMode
	 * @param settingBrightness
	 */
	private void recoverBrightnessSetting(Activity activity, int settingMode,
			int settingBrightness) {
		// Restores the saved mode and system value first, then drops the window override with -255
		// (which maps to -1.0) so the restored system brightness takes effect.
		setBrightnessMode(settingMode);// 恢复原亮度模式
		setSysScreenBrightness(settingBrightness);// 恢复原亮度值
		setActScreenBrightness(activity, -255);
	}
}
