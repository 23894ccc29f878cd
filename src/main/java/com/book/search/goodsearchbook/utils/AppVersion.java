/*
 * The installed app's version code and version name, read from the PackageManager; 0 and "" when
 * the package cannot be found.
 */
package com.book.search.goodsearchbook.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersion {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
