package com.book.search.goodsearchbook.detail;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.book.search.goodsearchbook.data.bean.BookChaptersBean;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.BookEntryConverter;
import com.book.search.goodsearchbook.utils.TimeFormatUtils;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.qd.book.library.EngineEBookEntry;
import com.qd.book.sp.Launch;
import com.qd.book.sp.Screens;
import com.thefinestartist.finestwebview.FinestWebViewActivity;


import org.cocos2dx.cpp.EngineBookJniIntf;
import org.cocos2dx.model.OnLineBookMarkInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import standin.ApiServer;
import standin.Reading;

import static com.book.search.lianzaienginelibrary.R.id.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    private Application app;
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        Launch.freshProcess();
        server = Launch.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    /** Puts the book on the shelf as the detail screen's add does: the book, its rule and its chapters. */
    private void shelve(String bookid) throws Exception {
        BookChaptersBean.ResultBean result = ApiClient.getApiService(app).getBookChapters(bookid).execute().body().getResult();
        BookEntryConverter.fromBookChaptersBean(result).save();
        DataSupport.saveAll(BookEntryConverter.toChapterEntries(result.getChapters()));
    }

    /** Opens a shelved book in the reader as the shelf does. */
    private ReaderActivity open(String bookid) throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        ActivityNavigator.openReaderAndMarkRead(caller, bookid);
        return (ReaderActivity) Launch.follow(caller, 1500);
    }

    private static EngineBookJniIntf engine(Activity reader) {
        return ReflectionHelpers.getField(reader, "jniIntf");
    }

    private static String page(Activity reader) {
        return new String(engine(reader).getCurrentPageText());
    }

    private static void tap(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        Launch.follow(activity, 300);
    }

    private static String dialogText() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void chaptersAreFetchedIntoFilesAndTurnWithDialogsAtBothEnds() throws Exception {
        shelve("1001");
        ReaderActivity reader = open("1001");
        assertTrue(new File(app.getFilesDir(), "book/1001/0.html").isFile());
        assertTrue(page(reader).startsWith("天刚亮，少年把干粮"));
        tap(reader, e_reader_view_last_chapter);
        assertEquals("小主,已经是第一章节了", dialogText());

        tap(reader, e_reader_view_next_chapter);
        tap(reader, e_reader_view_next_chapter);
        assertEquals(2, engine(reader).getCurrentChapterIndex());
        assertTrue(page(reader).startsWith("夜里下起了大雨"));
        assertFalse(reader.findViewById(e_reader_view_next_chapter).isEnabled());
        assertTrue(server.area(Reading.class).readOver.isEmpty());
    }

    @Test
    public void positionIsSavedOnLeavingAndRestoredWhereTheLastChapterEndsTheBook() throws Exception {
        shelve("1001");
        ReaderActivity reader = open("1001");
        tap(reader, e_reader_view_next_chapter);
        tap(reader, e_reader_view_next_chapter);
        tap(reader, e_reader_view_back);
        assertTrue(reader.isFinishing());
        assertEquals(2, DataSupport.where("bookid = ?", "1001").findFirst(EngineEBookEntry.class).getCurrentChapterIndex());

        reader = open("1001");
        assertEquals(2, engine(reader).getCurrentChapterIndex());
        assertTrue(page(reader).startsWith("夜里下起了大雨"));
        tap(reader, e_reader_view_next_chapter);
        assertEquals("小主,已经是最后一个章节了", dialogText());
        assertEquals("1001", server.area(Reading.class).readOver.get(0));
    }

    @Test
    public void menuSizesHaveTheirLimitsAndThemesAndNightModeAreKept() throws Exception {
        shelve("1001");
        ReaderActivity reader = open("1001");
        reader.popupMenus();
        tap(reader, e_reader_view_options);
        assertTrue(reader.findViewById(e_reader_view_options_view).isShown());
        SeekBar light = reader.findViewById(e_reader_view_light_seekbar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(light).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(light);
        light.setProgress(100);
        drag.onStopTrackingTouch(light);
        assertEquals(130 / 255f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        int grow = 0;
        for (Dialog before = ShadowDialog.getLatestDialog(); ShadowDialog.getLatestDialog() == before && grow < 20; grow++) {
            tap(reader, e_reader_view_zihaoadd);
        }
        assertEquals("已经是最大字号了", dialogText());
        assertEquals(2.0f, engine(reader).getConfFontScale(), 0.01f);
        int shrink = 0;
        for (Dialog before = ShadowDialog.getLatestDialog(); ShadowDialog.getLatestDialog() == before && shrink < 20; shrink++) {
            tap(reader, e_reader_view_zihaoareduce);
        }
        assertEquals("小主,已经是最小字号了", dialogText());
        assertEquals(0.6f, engine(reader).getConfFontScale(), 0.01f);
        for (Dialog before = ShadowDialog.getLatestDialog(); ShadowDialog.getLatestDialog() == before; ) {
            tap(reader, e_reader_view_jianjuadd);
        }
        assertEquals("已经是最大行间距了", dialogText());
        assertEquals(1.6f, engine(reader).getConfLineSpaceScale(), 0.01f);
        for (Dialog before = ShadowDialog.getLatestDialog(); ShadowDialog.getLatestDialog() == before; ) {
            tap(reader, e_reader_view_jianjureduce);
        }
        assertEquals("已经是最小行间距了", dialogText());
        assertEquals(1.1f, engine(reader).getConfLineSpaceScale(), 0.01f);
        assertEquals("1.1倍", ((TextView) reader.findViewById(e_reader_view_jianju_tv)).getText().toString());

        SharedPreferences config = app.getSharedPreferences("engine_config", 0);
        tap(reader, e_reader_view_theme2);
        assertEquals("#3a3531", config.getString("bgcolor", ""));
        assertEquals("#95938f", config.getString("fontcolor", ""));
        assertArrayEquals(new String[]{"", "#3a3531", "#95938f"}, ReflectionHelpers.getField(Shadow.extract(engine(reader)), "theme"));
        tap(reader, e_reader_view_nightmode);
        assertTrue(config.getBoolean("isnight", false));
        assertArrayEquals(new String[]{"", "#001320", "#204352"}, ReflectionHelpers.getField(Shadow.extract(engine(reader)), "theme"));
        tap(reader, e_reader_view_nightmode);
        assertFalse(config.getBoolean("isnight", true));
        assertArrayEquals(new String[]{"", "#3a3531", "#95938f"}, ReflectionHelpers.getField(Shadow.extract(engine(reader)), "theme"));
    }

    @Test
    public void bookmarksAreListedInTheDrawerAndATapGoesThere() throws Exception {
        shelve("1001");
        ReaderActivity reader = open("1001");
        reader.popupMenus();
        Launch.follow(reader, 300);
        tap(reader, e_reader_view_mark);
        OnLineBookMarkInfo mark = DataSupport.where("bookid = ?", "1001").findFirst(OnLineBookMarkInfo.class);
        assertEquals(0, mark.getChapterIndex());
        assertEquals("第一章 出镇", mark.getChapterTitle());

        tap(reader, e_reader_view_chapter);
        ViewPager pager = reader.findViewById(e_reader_view_pager);
        RecyclerView chapters = pager.findViewById(e_reader_fragment_book_chapter_recyclerview);
        assertEquals(3, chapters.getAdapter().getItemCount());
        chapters.getChildAt(2).performClick();
        Launch.follow(reader, 500);
        assertEquals(2, engine(reader).getCurrentChapterIndex());

        tap(reader, e_reader_view_chapter);
        pager.setCurrentItem(1);
        Launch.follow(reader, 300);
        RecyclerView marks = pager.findViewById(e_reader_fragment_book_mark_recyclerview);
        assertEquals(1, marks.getAdapter().getItemCount());
        marks.getChildAt(0).performClick();
        Launch.follow(reader, 500);
        assertEquals(0, engine(reader).getCurrentChapterIndex());

        reader.popupMenus();
        Launch.follow(reader, 300);
        tap(reader, e_reader_view_mark);
        assertFalse(DataSupport.isExist(OnLineBookMarkInfo.class, "bookid = ?", "1001"));
    }

    @Test
    public void aVipChapterShowsItsBriefUntilBought() throws Exception {
        shelve("1002");
        ReaderActivity reader = open("1002");
        tap(reader, e_reader_view_next_chapter);
        tap(reader, e_reader_view_next_chapter);
        assertEquals(2, engine(reader).getCurrentChapterIndex());
        assertEquals(0, engine(reader).getRenderStatus());
        assertEquals("宗门的试炼在寒潭边举行。弟子们要在潭水中坐满一个时辰，许多人半途上岸。林远握着那", page(reader));
        assertFalse(new File(app.getFilesDir(), "book/1002/2.html").exists());
    }

    @Test
    public void aChapterThatFailsToLoadOffersTheRetry() throws Exception {
        shelve("1003");
        // the source site no longer has the first chapter's page
        ContentValues gone = new ContentValues();
        gone.put("chapterurl", app.getSharedPreferences("goodsearchbookconf", 0).getString("baseurl", "") + "chapters/1003/9.html");
        DataSupport.updateAll(DBChapterEntry.class, gone, "bookid = ? and chapterindex = ?", "1003", "0");
        ReaderActivity reader = open("1003");
        assertEquals(1, engine(reader).getRenderStatus());
        MaterialDialog retry = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("网络请求失败", dialogText());
        retry.getActionButton(DialogAction.POSITIVE).performClick();
        Launch.follow(reader, 1000);
        assertNotSame(retry, ShadowDialog.getLatestDialog());
        assertEquals("网络请求失败", dialogText());
    }

    /** The source site no longer has the page of the book's chapter at the index. */
    private void pageGone(String bookid, int index) {
        ContentValues gone = new ContentValues();
        gone.put("chapterurl", app.getSharedPreferences("goodsearchbookconf", 0).getString("baseurl", "") + "chapters/" + bookid + "/9.html");
        DataSupport.updateAll(DBChapterEntry.class, gone, "bookid = ? and chapterindex = ?", bookid, String.valueOf(index));
    }

    @Test
    public void aNextChapterThatFailsToPreloadIsLeftUnsaved() throws Exception {
        app.getSharedPreferences("engine_config", 0).edit().putBoolean("autopreload", true).commit();
        shelve("1003");
        pageGone("1003", 1);
        ReaderActivity reader = open("1003");
        assertTrue(page(reader).startsWith("城南有一条老街"));
        assertFalse(new File(app.getFilesDir(), "book/1003/1.html").exists());
    }

    @Test
    public void leavingWhileAChapterLoadsShowsNoRetryAfterwards() throws Exception {
        shelve("1003");
        pageGone("1003", 0);
        ActivityController<ReaderActivity> shown = Robolectric.buildActivity(ReaderActivity.class,
                new Intent(app, ReaderActivity.class).putExtra("bookid", "1003")).setup();
        Launch.follow(shown.get(), 1500);
        MaterialDialog retry = (MaterialDialog) ShadowDialog.getLatestDialog();
        retry.getActionButton(DialogAction.POSITIVE).performClick();
        shown.pause().stop().destroy(); // left before the page's answer
        Launch.follow(shown.get(), 1000);
        assertSame(retry, ShadowDialog.getLatestDialog());
    }

    @Test
    public void leavingPostsTheReadTimeAndPutsTheBookOnTheShelfClosingItsDetail() throws Exception {
        Screens.register("13800000002", "secret1", "读者乙");
        Activity caller = Robolectric.setupActivity(Activity.class);
        BookDetailActivity.start(caller, "1005", true);
        Activity detail = Launch.follow(caller, 1500);
        detail.findViewById(com.book.search.goodsearchbook.R.id.btn_read).performClick();
        Activity reader = Launch.follow(detail, 1500);
        Thread.sleep(1500); // reads a while
        tap(reader, e_reader_view_back);
        long today = AppPreferences.getInstance(app).getReadTime(TimeFormatUtils.getTodayDate());
        assertTrue(today >= 1);
        assertEquals(today, ApiClient.getApiService(app).getUserInfo().execute().body().getResult().getReadtotaltime());

        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(find(choice.getWindow().getDecorView(), "就不放") != null);
        find(choice.getWindow().getDecorView(), "放入书架").performClick();
        Launch.follow(reader, 500);
        assertTrue(DataSupport.isExist(DBBookEntry.class, "bookid = ?", "1005"));
        assertEquals(3, DataSupport.where("bookid = ?", "1005").count(DBChapterEntry.class));
        assertTrue(detail.isFinishing());
        assertTrue(reader.isFinishing());
        assertEquals(Integer.valueOf(1), server.area(Reading.class).shelfAdds.get("1005"));
    }

    @Test
    public void withoutASignedInUserNoReadTimeIsKeptAndDeclinedBooksStayOffTheShelf() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        BookDetailActivity.start(caller, "1005", true);
        Activity detail = Launch.follow(caller, 1500);
        detail.findViewById(com.book.search.goodsearchbook.R.id.btn_read).performClick();
        Activity reader = Launch.follow(detail, 1500);
        Thread.sleep(1100);
        tap(reader, e_reader_view_back);
        assertEquals(0, AppPreferences.getInstance(app).getReadTime(TimeFormatUtils.getTodayDate()));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "就不放").performClick();
        Launch.follow(reader, 500);
        assertTrue(reader.isFinishing());
        assertFalse(detail.isFinishing());
        assertFalse(DataSupport.isExist(DBBookEntry.class, "bookid = ?", "1005"));
    }

    @Test
    public void originalPageOpensTheChapterUrlAndAnErrorReportIsSent() throws Exception {
        shelve("1003");
        ReaderActivity reader = open("1003");
        assertTrue(reader.findViewById(e_reader_view_tv_orgin_website).isShown());
        reader.findViewById(e_reader_view_tv_orgin_website).performClick();
        Activity web = Launch.follow(reader, 500);
        assertEquals(FinestWebViewActivity.class, web.getClass());
        assertTrue(web.getIntent().getStringExtra("FinestWebView.url").endsWith("/chapters/1003/1.html"));

        reader.findViewById(e_reader_view_tv_err).performClick();
        MaterialDialog report = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView tips = report.getCustomView().findViewById(com.book.search.goodsearchbook.R.id.feederror_recyclerview);
        tips.measure(0, 0);
        tips.layout(0, 0, 1000, 1000);
        tips.getChildAt(1).performClick();
        ((TextView) report.getCustomView().findViewById(com.book.search.goodsearchbook.R.id.feederror_edt)).setText("第二段重复");
        report.getActionButton(DialogAction.POSITIVE).performClick();
        Launch.follow(reader, 500);
        assertEquals("反馈成功,官方尽快修复!", Screens.lastToast());
        List<String> sent = server.area(Reading.class).errorReports;
        assertTrue(sent.get(0), sent.get(0).startsWith("城南小事 - 第一章 老街 - "));
        assertTrue(sent.get(0), sent.get(0).endsWith("-> 第二段重复-乱码错别字"));
    }
}
