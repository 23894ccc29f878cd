/*
 * Base activity that applies the app's status bar style, locks the screen to portrait and, while
 * swipeBackEnabled is true, registers the page with SwipeBackHelper in onCreate, onPostCreate and
 * onDestroy. It also reports resume and pause to StatService.
 */
package com.book.search.goodsearchbook.base;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.baidu.mobstat.StatService;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.utils.StatusBarUtils;
import com.jude.swipbackhelper.SwipeBackHelper;

public class BaseSwipeActivity extends AppCompatActivity {
    /**
     * Read in onCreate, onPostCreate and onDestroy, so a subclass that opts out must clear it
     * before calling super.onCreate and keep it unchanged afterwards; otherwise the helper's
     * create and destroy calls don't pair up.
     */
    public boolean swipeBackEnabled = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //处理状态栏
        int styleCode = StatusBarUtils.applyStatusBarStyle(this);
        // When applyStatusBarStyle returns 0, the bar is colored with color_half_trans instead.
        if (styleCode == 0) {
            StatusBarUtils.setStatusBarColor(this, R.color.color_half_trans);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (swipeBackEnabled) {
            //设置页面滑动返回
            SwipeBackHelper.onCreate(this);
            // Window.setStatusBarColor is only available from API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        //设置页面滑动返回
        if (swipeBackEnabled) {
            SwipeBackHelper.onPostCreate(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放页面滑动返回
        if (swipeBackEnabled) {
            SwipeBackHelper.onDestroy(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
