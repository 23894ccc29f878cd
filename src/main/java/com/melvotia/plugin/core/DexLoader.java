package com.melvotia.plugin.core;

import android.content.Context;
import android.content.res.AssetManager;

import dalvik.system.DexClassLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DexLoader {
	private static DexLoader instance = null;
	private DexClassLoader classLoader;

	private DexLoader(Context context, boolean isFromAssets) {
		loadDexWithFallback(context, isFromAssets);
	}

	public static DexLoader getInstance(Context context) {
		boolean assetsNewer = false;
		try {
			byte[] bytes = readAssetBytes(context, "MelvoTiaConfig.xml");
			String data = bytes == null ? null : new String(bytes);
			XmlElement rootEle = XmlElement.parse(data);
			XmlElement ele = rootEle.findChild("ConfigInfo");
			double curVersion = Double.valueOf(ele.getChildText("SDKVersion"))
					.doubleValue();

			PreferenceStore store = PreferenceStore.getInstance();
			double mainVersion = Double.valueOf(PreferenceStore
					.getMainVersion(context));
			if (curVersion > mainVersion) {
				assetsNewer = true;
			}
		} catch (Exception e) {

		}

		PreferenceStore store = PreferenceStore.getInstance();
		String needUpdate = store.getUpdateNeed(context);

		Logger.info("FileUtils", "init:" + needUpdate);
		if ((instance == null) || ("true".equals(needUpdate)) || (assetsNewer)) {
			Logger.info("FileUtils", "init:" + needUpdate);
			instance = new DexLoader(context, assetsNewer);
			store = PreferenceStore.getInstance();
			PreferenceStore.setUpdateNeed(context, "false");
		}

		return instance;
	}

	private void loadDexFile(Context context, boolean isFromAssets) {
		File dexFile = null;
		Logger.verbose("FileUtils", "File a.........");
		if (isFromAssets) {
			Logger.verbose("FileUtils", "f assets.");
			dexFile = copyAsset(context, "MelvoTiaPlugin.jar");
		} else {
			Logger.verbose("FileUtils", "f sdcard.");
			String updateName = PreferenceStore.getUpdateName(context);
			dexFile = new File(getDexDir(context), updateName);
			if (!dexFile.exists()) {
				Logger.verbose("FileUtils", "reload f assets.");
				dexFile = copyAsset(context, "MelvoTiaPlugin.jar");
			}
		}

		try {
			final String dexPath = dexFile.getAbsolutePath();

			Logger.verbose("FileUtils", "dexPath=" + dexPath);

			ClassLoader cl = ClassLoader.getSystemClassLoader();// 获得原生ClassLoader
			File filesDir = new File(context.getDir("dex", Context.MODE_PRIVATE)
					.getAbsolutePath());
			if (filesDir.exists()) {
				deleteRecursive(filesDir);
			}

			classLoader = new DexClassLoader(dexPath, //在插件目录里读取插件jar包
					context.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath(), //缓存目录
					null,  //如果存在C/C++库:传入目录
					cl); //当前装载器的父装载器

		} catch (Exception ex) {
			Logger.verbose("FileUtils", "File ex");
			ex.printStackTrace();
		}
	}

	private static void deleteRecursive(File dir) {
		if (dir.isFile()) {
			dir.delete();
			return;
		}
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			if ((files != null) && (files.length != 0)) {
				for (int i = 0; i < files.length; i++) {
					deleteRecursive(files[i]);
				}
				dir.delete();
			} else {
				dir.delete();
			}
		}
	}

	private File copyAsset(Context context, String fileName) {
		AssetManager assetManager = context.getAssets();
		File filesDir = getDexDir(context);
		File file = null;
		try {
			InputStream is = assetManager.open(new File(fileName).getPath());
			file = new File(filesDir, fileName);

			file.getParentFile().mkdirs();

			FileOutputStream fos = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			while (true) {
				int len = is.read(buf);
				if (len == -1) {
					break;
				}
				fos.write(buf, 0, len);
			}
			fos.flush();
			fos.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			file = null;
		}
		return file;
	}

	private Class loadDexWithFallback(Context context, boolean isFromAssets) {
		if (isFromAssets) {
			try {
				loadDexFile(context, true);
			} catch (Exception e) {
				Logger.error("FileUtils",
						"load dex from sdcard is failed. try copy dex from assets."
								+ e.getMessage());
				try {
					loadDexFile(context, true);
				} catch (Exception e2) {
					Logger.error("FileUtils",
							"load dex from sdcard is failed. try copy dex from assets."
									+ e2.getMessage());
				}
			}
		} else {
			try {
				loadDexFile(context, false);
			} catch (Exception e) {
				Logger.error("FileUtils",
						"load dex from sdcard is failed. try copy dex from assets."
								+ e.getMessage());
				try {
					loadDexFile(context, true);
				} catch (Exception e2) {
					Logger.error("FileUtils",
							"load dex from sdcard is failed. try copy dex from assets."
									+ e2.getMessage());
				}

			}
		}
		return null;
	}

	public static void reloadDexFromAssets(Context context) {
		try {
			instance.loadDexFile(context, true);
		} catch (Exception e) {
			Logger.error("FileUtils",
					"reloadDexFromAssets exception  " + e.getMessage());
		}
	}

	private File getDexDir(Context context) {
		File filesDir = context.getFilesDir();
		if (!filesDir.exists()) {
			filesDir.mkdirs();
		}
		Logger.verbose("FileUtils", filesDir.getAbsolutePath());
		return filesDir;
	}

	private static byte[] readAssetBytes(Context context, String fileName) {
		byte[] result = null;
		InputStream input = null;
		ByteArrayOutputStream output = null;
		try {
			input = context.getAssets().open(fileName);
			byte[] buffer = new byte[512];
			int len = 0;
			output = new ByteArrayOutputStream();
			while ((len = input.read(buffer)) >= 0) {
				output.write(buffer, 0, len);
			}
			result = output.toByteArray();
		} catch (FileNotFoundException e) {

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (output != null) {
				try {
					output.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return result;
	}

	public final Class loadClass(Context context, String classPath) {
		Class<?> clazz = null;
		try {
			Logger.info("FileUtils", "getLoadClass");
			clazz = this.classLoader.loadClass(classPath);
		} catch (Exception e) {
			Logger.verbose("FileUtils", "File getLoadClass ex");
			try {
				loadDexFile(context, true);
				clazz = this.classLoader.loadClass(classPath);
			} catch (Exception e1) {
				
			}

		}
		return clazz;
	}
}
