/*
 * Base of the reader screens (EReaderActivity, then ReaderActivity and Reader360Activity). It shows
 * engine_reader_view: the engine's page in e_book_library_content_frame with the menus, the loading
 * cover and the chapter/bookmark drawer over it, and binds those views (Cocos2dxActivity_ViewBinding).
 * The engine is reached through jniIntf. Its page surface is a plain view here, filled with bgcolor;
 * work for the engine is queued with runOnGLThread and runs after the current UI work, in order.
 * Start-up: onCreate queues setEngineRain and initReadEnvirment; the engine answers with
 * onResourcesLoadDone(), which ends in initNativeView() and initEngineBook(). The subclass loads its
 * book, sets book and isShowAD and calls initreadEnv(), which hands the chapters and the start
 * position to the engine.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.book.search.lianzaienginelibrary.R;
import com.qd.book.library.EngineEBookEntry;
import com.wang.avi.AVLoadingIndicatorView;

import org.cocos2dx.cpp.EngineBookJniIntf;
import org.litepal.crud.DataSupport;

public abstract class Cocos2dxActivity extends AppCompatActivity {

    private static Context sContext = null;

    @BindView(R.id.e_reader_view_splash_imv)
    protected ImageView eReaderViewSplashImv;
    @BindView(R.id.e_book_library_content_frame)
    protected FrameLayout eBookLibraryContentFrame;
    @BindView(R.id.e_reader_view_tv_orgin_website)
    protected TextView eReaderViewTvOrginWebsite;
    @BindView(R.id.e_reader_view_tv_orgin_url)
    protected TextView eReaderViewTvOrginUrl;
    @BindView(R.id.e_reader_view_tv_err)
    protected TextView eReaderViewTvError;
    @BindView(R.id.e_reader_view_back)
    protected ImageView eReaderViewBack;
    @BindView(R.id.e_reader_view_mark)
    protected ImageView eReaderViewMark;
    @BindView(R.id.e_reader_view_menu_top)
    protected RelativeLayout eReaderViewMenuTop;
    @BindView(R.id.e_reader_view_percent_tv)
    protected TextView eReaderViewPercentTv;
    @BindView(R.id.e_reader_view_last_chapter)
    protected TextView eReaderViewLastChapter;
    @BindView(R.id.e_reader_view_progress)
    protected SeekBar eReaderViewProgress;
    @BindView(R.id.e_reader_view_next_chapter)
    protected TextView eReaderViewNextChapter;
    @BindView(R.id.e_reader_view_progress_view)
    protected LinearLayout eReaderViewProgressView;
    @BindView(R.id.e_reader_view_light_seekbar)
    protected SeekBar eReaderViewLightSeekbar;
    @BindView(R.id.e_reader_view_system_light)
    protected TextView eReaderViewSystemLight;
    @BindView(R.id.e_reader_view_zihaoadd)
    protected ImageView eReaderViewZihaoadd;
    @BindView(R.id.e_reader_view_zihao_tv)
    protected TextView eReaderViewZihaoTv;
    @BindView(R.id.e_reader_view_zihaoareduce)
    protected ImageView eReaderViewZihaoareduce;
    @BindView(R.id.e_reader_view_jianjuadd)
    protected ImageView eReaderViewJianjuadd;
    @BindView(R.id.e_reader_view_jianju_tv)
    protected TextView eReaderViewJianjuTv;
    @BindView(R.id.e_reader_view_jianjureduce)
    protected ImageView eReaderViewJianjureduce;
    @BindView(R.id.e_reader_view_theme1)
    protected ImageView eReaderViewTheme1;
    @BindView(R.id.e_reader_view_theme2)
    protected ImageView eReaderViewTheme2;
    @BindView(R.id.e_reader_view_theme3)
    protected ImageView eReaderViewTheme3;
    @BindView(R.id.e_reader_view_theme4)
    protected ImageView eReaderViewTheme4;
    @BindView(R.id.e_reader_view_options_view)
    protected LinearLayout eReaderViewOptionsView;
    @BindView(R.id.e_reader_view_chapter)
    protected ImageView eReaderViewChapter;
    @BindView(R.id.e_reader_view_nightmode)
    protected ImageView eReaderViewNightmode;
    @BindView(R.id.e_reader_view_sources)
    protected ImageView eReaderViewSource;
    @BindView(R.id.e_reader_view_options)
    protected ImageView eReaderViewOptions;
    @BindView(R.id.e_reader_view_menu_bottom)
    protected LinearLayout eReaderViewMenuBottom;
    @BindView(R.id.e_reader_view_menus_layout)
    protected RelativeLayout eReaderViewMenusLayout;
    @BindView(R.id.e_reader_avloding_view)
    protected AVLoadingIndicatorView eReaderAvlodingView;
    @BindView(R.id.e_reader_loading_view)
    protected RelativeLayout eReaderLoadingView;
    @BindView(R.id.e_reader_avloding_title)
    protected TextView avloadingTitleTV;
    @BindView(R.id.e_reader_view_book_title)
    protected TextView eReaderViewBookTitle;
    @BindView(R.id.e_reader_view_tab_layout)
    protected TabLayout eReaderViewTabLayout;
    @BindView(R.id.e_reader_view_pager)
    protected ViewPager eReaderViewPager;
    @BindView(R.id.e_reader_view_drawer_layout_parent)
    protected RelativeLayout eReaderViewDrawerLayoutParent;
    @BindView(R.id.e_reader_view_drawer_layout)
    protected DrawerLayout eReaderViewDrawerLayout;

    /** The engine. */
    protected EngineBookJniIntf jniIntf;
    /** The book being read; set by the subclass before initreadEnv(). */
    protected EngineEBookEntry book;
    /** Page background colour ("#rrggbb"), set by the subclass before super.onCreate. */
    protected String bgcolor;
    /** 1 = page effects on, 0 = off; set before super.onCreate, handed to the engine at start. */
    protected int engineRain;
    /** Handed to the engine by initreadEnv(). */
    protected boolean isShowAD;

    private final Handler glHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onLoadNativeLibraries();
        sContext = this;

        setContentView(R.layout.engine_reader_view);
        ButterKnife.bind(this);
        hideSystemUI(getWindow().getDecorView());

        View pageView = new View(this);
        pageView.setBackgroundColor(Color.parseColor(bgcolor));
        eBookLibraryContentFrame.addView(pageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        jniIntf = new EngineBookJniIntf();
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        final String resPath = getFilesDir().getAbsolutePath();
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                jniIntf.setEngineRain(engineRain);
                jniIntf.initReadEnvirment(resPath, metrics.widthPixels, metrics.heightPixels);
            }
        });
    }

    /**
     * Loads the engine library named by the manifest meta-data "android.app.lib_name", as cocos2d-x
     * does; without that entry nothing is loaded.
     */
    protected void onLoadNativeLibraries() {
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null && ai.metaData.getString("android.app.lib_name") != null) {
                System.loadLibrary(ai.metaData.getString("android.app.lib_name"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public void runOnGLThread(final Runnable runnable) {
        glHandler.post(runnable);
    }

    public void hideSystemUI(View view) {
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * The engine has loaded its resources: set up the menus from the engine's state, then let the
     * subclass load its book.
     */
    public void onResourceLoadDone() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initNativeView();
                initEngineBook();
            }
        });
    }

    public void initNativeView() {
    }

    public abstract void initEngineBook();

    public abstract void onLoadNewsChapters();

    /**
     * Hands the book to the engine. A book opened at chapter 0 resumes from the position saved for
     * it (exitRead/onPause save it); another chapter opens at its start.
     */
    public void initreadEnv() {
        int chapterIndex = book.getCurrentChapterIndex();
        int nodeIndex = book.getCurrentNodeIndex();
        int charOffset = book.getCurrentCharOffset();
        if (chapterIndex == 0) {
            EngineEBookEntry saved = DataSupport.where("bookid = ?", book.getBookid()).findFirst(EngineEBookEntry.class);
            if (saved != null && saved.getCurrentChapterIndex() >= 0
                    && saved.getCurrentChapterIndex() < book.getChapters().size()) {
                chapterIndex = saved.getCurrentChapterIndex();
                nodeIndex = saved.getCurrentNodeIndex();
                charOffset = saved.getCurrentCharOffset();
            }
        }
        final int index = chapterIndex;
        final int node = nodeIndex;
        final int offset = charOffset;
        final boolean showAD = isShowAD;
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                jniIntf.initShowAD(showAD);
                jniIntf.initOnLineBook(book.getChapters(), index, 0, 0);
                if (node > 0 || offset > 0) {
                    jniIntf.gotoChapter(index, node, offset);
                }
            }
        });
    }
}
