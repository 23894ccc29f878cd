/*
 * Static helpers shared by the app's screens: reading the status out of a parsed response map,
 * choosing a serial-status label, offering an app update, restyling TabLayout tabs, measuring the
 * display, assembling signed request parameters and splitting a query into words. checkUpdate
 * works only from app info already cached in AppPreferences and compares its numeric version with
 * the installed version code. The update prompt either starts a download or records that the
 * update was put off. setTabPadding relies on getDisplayMetrics, so its Context must be an
 * Activity.
 */
package com.book.search.goodsearchbook.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.utils.api.ApiUtils;
import com.welreza.commlibrary.utils.DownloadUtils;
import com.welreza.commlibrary.utils.NetworkUtils;

import java.lang.reflect.Field;
import java.util.Map;

public class AppUtils {
    /**
     * The status entry is cast to double, so it must be stored as a Double. A null map gives
     * false; for example, status 200.0 gives true and 404.0 gives false.
     */
    public static boolean isSuccess(Map response) {
        return response != null && (double) response.get("status") == 200;
    }

    /**
     * Status 0 maps to the ongoing-serial label, and any other value, including negatives, maps to
     * the completed label.
     */
    public static String getStatusText(int status) {
        return status == 0 ? "连载中" : "已完结";
    }

    /**
     * The update dialog appears only when the cached versionnum is strictly greater than the
     * installed version code: 12.0 against 11 prompts, 11.0 against 11 does not. Otherwise
     * silentIfLatest false shows an "already latest" notice and true shows nothing. No network
     * request is made here.
     */
    public static void checkUpdate(Context context, boolean silentIfLatest) {
        AppPreferences pf = AppPreferences.getInstance(context);
        final Map map = pf.getAppInfo();
        Object versionNum =  map.get("versionnum");
        if(versionNum != null && (double)versionNum > AppVersion.getVersionCode(context)) {
            new MaterialDialog.Builder(context)
                    .title("检测到新版本 v" +map.get("version"))
                    .content(String.valueOf( map.get("brief")))
                    .contentColorRes(R.color.color_book_title)
                    .positiveColorRes(R.color.color_book_title)
                    .positiveText("升级")
                    .negativeColorRes(R.color.color_book_brief)
                    .negativeText("稍后")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        // Choosing "later" stores the cancellation time in preferences.
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            AppPreferences.getInstance(context).saveCancelUpdateTime();
                        }
                    }).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // On Wi-Fi the download starts at once. On other networks a second dialog asks
                    // first, and only its positive button downloads.
                    if (NetworkUtils.isWifiConnected(context)) {
                        startDownload();
                    } else {
                        new MaterialDialog.Builder(context)
                                .title("提示")
                                .content("当前非WIFI网络，是否继续？")
                                .contentColorRes(R.color.color_book_title)
                                .positiveColorRes(R.color.color_book_title)
                                .negativeText("取消")
                                .positiveText("继续")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        startDownload();
                                    }

                                })
                                .show();
                    }
                }

                // The APK URL is the API base URL cut at its last slash plus apkpath. For example,
                // base "host/api/v1" with apkpath "/app.apk" gives "host/api/app.apk", so apkpath
                // needs its own leading slash.
                private void startDownload() {
                    String baseUrl = ApiUtils.getBaseUrl(context);
                    DownloadUtils.download(context, baseUrl.substring(0, baseUrl.lastIndexOf('/')) + map.get("apkpath"));
                }
            }).show();
        } else if (!silentIfLatest) {
            new MaterialDialog.Builder(context)
                    .title("提示")
                    .content("已经是最新版本")
                    .contentColorRes(R.color.color_book_title)
                    .positiveColorRes(R.color.color_book_title)
                    .positiveText("确定")
                    .show();
        }
    }

    /**
     * Reads TabLayout's private slidingTabIndicator field by reflection to reach the LinearLayout
     * holding the tab views. Each tab then gets zero padding, equal weight and the requested left
     * and right margins converted from dp. The field name ties this method to the design library's
     * internal layout of TabLayout.
     */
    public static void setTabPadding(Context context, TabLayout tabLayout, int leftDp, int rightDp) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout tabStripLayout = null;
        try {
            tabStripLayout = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // dp are converted to pixels by multiplying by the density and truncating: density 2.0 and
        // 8 dp give 16 px, and 2.5 and 3 dp give 7 px.
        int left = (int) (getDisplayMetrics(context).density * leftDp);
        int right = (int) (getDisplayMetrics(context).density * rightDp);

        for (int i = 0; i < tabStripLayout.getChildCount(); i++) {
            View child = tabStripLayout.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 makes every tab share the strip's remaining width
            // equally.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * The Context is cast to Activity, so an application or service context throws
     * ClassCastException.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * The signature is computed from the same timestamp placed in the bundle, so time and sign
     * must come from one getTimestamp call.
     */
    @NonNull
    public static Bundle buildRequestBundle(Context context) {
        Bundle bundle = new Bundle();
        String time = ApiUtils.getTimestamp();
        bundle.putString("time", time);
        bundle.putString("sign", ApiUtils.signRequest(context, time));
        bundle.putString("appkey", context.getString(R.string.APPKEY));
        return bundle;
    }

    /**
     * Trims, then splits on runs of whitespace: "  a  b " gives ["a", "b"]. Blank input gives an
     * empty array rather than [""]. A null input throws on trim.
     */
    public static String[] splitWords(String input) {
        if (TextUtils.isEmpty(input.trim())) {
            return new String[]{};
        }
        return input.trim().split("\\s+");
    }
}
