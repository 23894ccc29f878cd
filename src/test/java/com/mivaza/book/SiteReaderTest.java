package com.mivaza.book;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.qd.book.library.EngineEBookEntry;
import com.qd.book.sp.Launch;
import com.qd.book.sp.R;
import com.qd.book.sp.Screens;
import com.thefinestartist.finestwebview.FinestWebViewActivity;


import org.cocos2dx.cpp.EngineBookJniIntf;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import standin.ApiServer;
import standin.Reading;
import standin.SiteServer;

import static com.book.search.lianzaienginelibrary.R.id.e_reader_view_back;
import static com.book.search.lianzaienginelibrary.R.id.e_reader_view_next_chapter;
import static com.book.search.lianzaienginelibrary.R.id.e_reader_view_sources;
import static com.book.search.lianzaienginelibrary.R.id.e_reader_view_tv_err;
import static com.book.search.lianzaienginelibrary.R.id.e_reader_view_tv_orgin_website;
import static com.qd.book.sp.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The outside site's reader (Reader360Activity), opened from the book's detail as the app opens it, on the site stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SiteReaderTest {
    private Application app;
    private ApiServer server;
    private SiteServer site;

    @Before
    public void setUp() throws Exception {
        Launch.freshProcess();
        server = Launch.startServer();
        site = Launch.site();
        app = RuntimeEnvironment.getApplication();
    }

    /** The book's detail, opened as a search or rank row opens it, once its chapters are in. */
    private static Activity detail(String bid) throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        ActivityNavigator.openBookById(caller, bid);
        Activity detail = Launch.follow(caller, 300);
        assertTrue(until(() -> detail.findViewById(R.id.btn_read).isEnabled()));
        return detail;
    }

    /** 开始阅读 on the detail; the reader once its first chapter is shown. */
    private static Reader360Activity read(Activity detail) throws Exception {
        detail.findViewById(R.id.btn_read).performClick();
        Reader360Activity reader = (Reader360Activity) Launch.follow(detail, 300);
        assertTrue(until(() -> engine(reader).getRenderStatus() == 0));
        return reader;
    }

    private static EngineBookJniIntf engine(Activity reader) {
        return ReflectionHelpers.getField(reader, "jniIntf");
    }

    private static String page(Activity reader) {
        return new String(engine(reader).getCurrentPageText());
    }

    private static void next(Activity reader) throws Exception {
        int at = engine(reader).getCurrentChapterIndex();
        reader.findViewById(e_reader_view_next_chapter).performClick();
        assertTrue(until(() -> engine(reader).getCurrentChapterIndex() == at + 1 && engine(reader).getRenderStatus() == 0));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the button or row holding the text in the dialog shown last. */
    private static void choose(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    /** 换源 in the reader's menu, then a source picked. */
    private static void switchSource(Reader360Activity reader, String name) throws Exception {
        reader.findViewById(e_reader_view_sources).performClick();
        pickSource(reader, name);
    }

    /** The site's sources listed in the dialog, one picked and confirmed. */
    private static void pickSource(Reader360Activity reader, String name) throws Exception {
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView() != null));
        RecyclerView list = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.switch_recyclerview_sourcelist);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(6, list.getAdapter().getItemCount());
        choose(name);
        Launch.follow(reader, 100);
        choose("确定");
    }

    @Test
    public void anUnshelvedBookIsReadChapterByChapterAndShelvedOnLeaving() throws Exception {
        Activity detail = detail("7001");
        Reader360Activity reader = read(detail);
        // the whole list, loaded in batches, not only the detail's first batch
        assertEquals(14, engine(reader).getChapterNums());
        // the page's text alone, cut out by the host's rule
        assertTrue(page(reader), page(reader).startsWith("城南有一盏青灯，彻夜不灭。"));
        assertFalse(page(reader), page(reader).contains("青竹书屋"));
        assertTrue(new File(app.getFilesDir(), "book/7001/0.html").isFile());
        next(reader);
        assertTrue(page(reader).startsWith("第二日，沈七去了城东的旧书铺"));

        reader.findViewById(e_reader_view_tv_orgin_website).performClick();
        Activity web = Launch.follow(reader, 300);
        assertEquals(FinestWebViewActivity.class, web.getClass());
        assertEquals(site.chapterUrl("7001", "qingzhu", 1), web.getIntent().getStringExtra("FinestWebView.url"));

        reader.findViewById(e_reader_view_back).performClick();
        Launch.follow(reader, 100);
        choose("放入书架");
        assertTrue(until(reader::isFinishing));
        assertTrue(detail.isFinishing());
        assertEquals(14, DataSupport.where("bookid = ?", "7001").count(DBChapterEntry.class));
    }

    @Test
    public void aShelvedBookSwitchesSourceInTheReaderAndResumesWhereItWasLeft() throws Exception {
        Activity detail = detail("7001");
        Screens.tap(detail, R.id.btn_add_bookshelf);
        assertTrue(until(() -> DataSupport.where("bookid = ?", "7001").count(DBChapterEntry.class) == 14));
        Reader360Activity reader = read(detail);
        next(reader);

        switchSource(reader, "墨香阁");
        // the download service's turn: the shelved book's source and chapter rows are replaced
        assertTrue(until(() -> DataSupport.where("bookid = ?", "7001").count(DBChapterEntry.class) == 13
                && engine(reader).getRenderStatus() == 0));
        DBBookEntry book = DataSupport.where("bookid = ?", "7001").findFirst(DBBookEntry.class);
        assertEquals("moxiang", book.getSite());
        assertEquals("mx7001", book.getSid());
        assertEquals(13, engine(reader).getChapterNums());
        assertEquals(1, engine(reader).getCurrentChapterIndex());
        // the GB18030 site's page, sent without a charset, is read in its own charset
        assertTrue(page(reader), page(reader).startsWith("第二日，沈七去了城东的旧书铺"));

        reader.findViewById(e_reader_view_back).performClick();
        assertTrue(until(reader::isFinishing));
        assertEquals(1, DataSupport.where("bookid = ?", "7001").findFirst(EngineEBookEntry.class).getCurrentChapterIndex());
        Activity caller = Robolectric.setupActivity(Activity.class);
        ActivityNavigator.openBookById(caller, "7001");
        Reader360Activity again = (Reader360Activity) Launch.follow(caller, 300);
        assertTrue(until(() -> engine(again).getRenderStatus() == 0));
        assertEquals(1, engine(again).getCurrentChapterIndex());
        assertTrue(page(again).startsWith("第二日，沈七去了城东的旧书铺"));
    }

    @Test
    public void aPageSentWithoutAContentTypeIsReadInItsOwnCharset() throws Exception {
        // 长安月's one source, 听雨楼, sends its pages without a content type
        Reader360Activity reader = read(detail("1006"));
        assertTrue(page(reader), page(reader).startsWith("十五岁那年，沈家的女儿"));
    }

    /** Waits for the dialog that a page of a host without a rule brings up: 原网页阅读 or 换源. */
    private static MaterialDialog unsupported() throws Exception {
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView() != null
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().startsWith("暂不支持该书源转码")));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aSourceWithoutARuleOffersAnotherSourceOrItsOriginalPage() throws Exception {
        Activity detail = detail("7001");
        Reader360Activity reader = read(detail);
        next(reader);
        switchSource(reader, "远山文库");
        unsupported().getActionButton(DialogAction.NEGATIVE).performClick();
        pickSource(reader, "青竹书屋");
        assertTrue(until(() -> engine(reader).getRenderStatus() == 0));
        assertEquals(14, engine(reader).getChapterNums());
        assertTrue(page(reader).startsWith("第二日，沈七去了城东的旧书铺"));

        switchSource(reader, "远山文库");
        unsupported().getActionButton(DialogAction.POSITIVE).performClick();
        Activity web = Launch.follow(reader, 300);
        assertEquals(FinestWebViewActivity.class, web.getClass());
        assertEquals(site.chapterUrl("7001", "yuanshan", 1), web.getIntent().getStringExtra("FinestWebView.url"));

        reader.findViewById(e_reader_view_back).performClick();
        Launch.follow(reader, 100);
        choose("就不放");
        assertTrue(until(reader::isFinishing));
        assertFalse(detail.isFinishing());
        assertFalse(DataSupport.isExist(DBBookEntry.class, "bookid = ?", "7001"));
    }

    @Test
    public void anErrorAndTheBooksEndAreReported() throws Exception {
        Screens.register("13800000019", "secret1", "读者丙");
        Reader360Activity reader = read(detail("7002"));
        // its first source sends GB18030 pages without a charset
        assertTrue(page(reader), page(reader).startsWith("晨雾未散，少年背着长剑走下山门"));
        reader.findViewById(e_reader_view_tv_err).performClick();
        MaterialDialog report = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView tips = report.getCustomView().findViewById(com.book.search.goodsearchbook.R.id.feederror_recyclerview);
        tips.measure(0, 0);
        tips.layout(0, 0, 1000, 1000);
        tips.getChildAt(0).performClick();
        report.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(until(() -> "反馈成功,官方尽快修复!".equals(Screens.lastToast())));
        List<String> sent = server.area(Reading.class).errorReports;
        assertEquals("江湖旧梦 - 第一章 下山 - moxiang" + site.chapterUrl("7002", "moxiang", 0) + " -> -内容加载失败", sent.get(sent.size() - 1));


        for (int i = 0; i < 3; i++) next(reader);
        reader.findViewById(e_reader_view_next_chapter).performClick();
        assertTrue(until(() -> server.area(Reading.class).readOver.contains("7002")));
    }
}
