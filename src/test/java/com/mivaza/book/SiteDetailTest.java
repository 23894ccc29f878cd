package com.mivaza.book;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.book.search.goodsearchbook.SplashActivity;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.book.search.goodsearchbook.setting.FeedBackActivity;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.HtmlUtils;
import com.qd.book.sp.Launch;
import com.qd.book.sp.R;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.qd.book.sp.Screens.nextToast;
import static com.qd.book.sp.Screens.tap;
import static com.qd.book.sp.Screens.title;
import static com.qd.book.sp.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The outside site's book detail (Book360DetailsActivity, extra bid), as ActivityNavigator.openBookById starts it. */
@RunWith(RobolectricTestRunner.class)
public class SiteDetailTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Each test is a fresh process: the preference singleton, the click debounce and the reader's one-at-a-time flag start anew. */
    @Before
    public void freshProcess() throws Exception {
        Launch.freshProcess();
        Launch.startServer();
    }

    @Test
    public void detailShowsTheBookAndItsSourcesAndSwitchingSourceReloadsIt() throws Exception {
        Activity details = details("7001");
        assertEquals("青灯夜话", title(details, R.id.tv_bookname));
        assertEquals("作者:沈砚", title(details, R.id.tv_author));
        assertEquals("状态:连载中", title(details, R.id.tv_status));
        assertEquals("分类:玄幻", title(details, R.id.book_details_category));
        assertTrue(title(details, R.id.tv_brief).startsWith("城南一盏青灯彻夜不灭"));
        assertEquals("青竹书屋", title(details, R.id.book_details_source));
        assertEquals("第十四章 再起风", title(details, R.id.tv_chapter_newest));
        assertEquals("共6条", title(details, R.id.book_source_nums_tv));

        // five sources, then all six, then five again
        assertEquals(5, sources(details).getAdapter().getItemCount());
        tap(details, R.id.book_details_all_sourcelist);
        assertEquals(6, sources(details).getAdapter().getItemCount());
        assertEquals("收起查看部分", title(details, R.id.book_details_all_sourcelist));
        tap(details, R.id.book_details_all_sourcelist);
        assertEquals(5, sources(details).getAdapter().getItemCount());

        // the second source: detail, sources and chapters come again from that source
        RecyclerView list = sources(details);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(1).performClick();
        assertTrue(until(() -> "墨香阁".equals(title(details, R.id.book_details_source)) && !details.findViewById(R.id.loadingview).isShown()));
        assertEquals("第十三章 灯火阑珊", title(details, R.id.tv_chapter_newest));
        list.layout(0, 0, 1000, 2000);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.item_source_cur_img).getVisibility());
        assertFalse(list.getChildAt(0).findViewById(R.id.item_source_cur_img).isShown());

        // reading starts with the chosen source's whole chapter list (two batches of the site's), in order
        tap(details, R.id.btn_read);
        Intent reader = shadowOf(details).getNextStartedActivity();
        assertEquals(Reader360Activity.class.getName(), reader.getComponent().getClassName());
        assertEquals(0, reader.getIntExtra("currentChapterIndex", -1));
        DBBookEntry book = bookRead();
        assertEquals("mx7001", book.getSid());
        assertEquals("moxiang", book.getSite());
        assertEquals(13, book.getChapters().size());
        assertEquals("第十三章 灯火阑珊", book.getChapters().get(12).getChapterName());
    }

    @Test
    public void shelfCacheFeedbackAndTheReadersShelving() throws Exception {
        Activity details = details("7001");
        tap(details, R.id.btn_add_bookshelf);
        assertTrue(until(() -> "已在书架".equals(title(details, R.id.btn_add_bookshelf))));
        assertEquals("qz7001", DataSupport.where("bookid = ?", "7001").findFirst(DBBookEntry.class).getSid());
        assertEquals(14, DataSupport.where("bookid = ?", "7001").count(DBChapterEntry.class));

        // 缓存: the download service fetches each chapter's page from its source site and keeps the text the host's rule takes
        tap(details, R.id.btn_downlaod);
        assertTrue(until(() -> "缓存完成".equals(title(details, R.id.btn_downlaod))));
        String page = new String(Files.readAllBytes(HtmlUtils.getChapterFile(app, "7001", 13).toPath()), StandardCharsets.UTF_8);
        assertTrue(page.contains("风又起了，城南的青灯忽明忽暗"));
        assertFalse(page.contains("青竹书屋"));

        tap(details, R.id.btn_bookdetails_360_feedback);
        assertEquals(FeedBackActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        // the reader shelves a book: the detail screen closes
        app.sendBroadcast(new Intent("com.welreza.sp.addbookshelf").putExtra("finish", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(details.isFinishing());
    }

    @Test
    public void eachChapterLoadKeepsItsOwnListAndNeedsNoSource() throws Exception {
        // a second book's detail leaves the first one's chapters as they were
        Activity first = details("7001");
        details("7002");
        tap(first, R.id.btn_read);
        assertEquals(14, bookRead().getChapters().size());
        assertEquals("第一章 灯下客", bookRead().getChapters().get(0).getChapterName());

        // a load naming no source still ends with its callback
        List<String> loaded = new ArrayList<>();
        ChapterListLoader.getInstance(app, (bookId, chapters) -> loaded.add(bookId)).loadChapterList(14, "7001", null, null);
        assertTrue(until(() -> loaded.contains("7001")));
    }

    @Test
    public void aSourceHostWithoutARuleOffersTheOriginalPage() throws Exception {
        // 7003's first source is on a host the rules don't name
        Activity details = details("7003");
        tap(details, R.id.btn_read);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("暂不支持该书源转码,可换源或者跳转到原网页继续阅读", ((TextView) dialog.getContentView()).getText().toString());
        assertNull(shadowOf(details).getNextStartedActivity());
        dialog.dismiss();
        tap(details, R.id.btn_add_bookshelf);
        assertFalse(DataSupport.isExist(DBBookEntry.class, "bookid = ?", "7003"));
    }

    @Test
    public void aBookTakenOffOrUnknownToTheSiteShowsNothing() throws Exception {
        Activity[] shown = new Activity[1];
        assertEquals("该书已被下架", nextToast(() -> shown[0] = start("7004")));
        assertFalse(shown[0].findViewById(R.id.loadingview).isShown());
        assertFalse(shown[0].findViewById(R.id.btn_read).isEnabled());
        assertEquals("书籍不存在", nextToast(() -> shown[0] = start("7999")));
        assertFalse(shown[0].findViewById(R.id.loadingview).isShown());
        assertFalse(shown[0].findViewById(R.id.btn_read).isEnabled());
    }

    @Test
    public void onStartAShelvedSiteBookWithNewChaptersIsMarkedAndGetsThem() throws Exception {
        Activity details = details("7001");
        tap(details, R.id.btn_add_bookshelf);
        assertTrue(until(() -> DataSupport.where("bookid = ?", "7001").count(DBChapterEntry.class) == 14));
        // the shelf as it was saved before the site's last two chapters came out
        DataSupport.deleteAll(DBChapterEntry.class, "bookid = ? and chapterindex >= ?", "7001", "12");
        details.finish();

        app.getSharedPreferences("goodsearchbookconf", 0).edit().putBoolean("isfirstopen", false).commit();
        Launch.start(new Intent(app, SplashActivity.class));
        assertTrue(until(() -> DataSupport.where("bookid = ?", "7001").count(DBChapterEntry.class) == 14));
        DBBookEntry book = DataSupport.where("bookid = ?", "7001").findFirst(DBBookEntry.class);
        assertEquals(1, book.getBooknowstatus());
        assertEquals("2026年12月10日", book.getBooknewestChapterUpdateTime());
        List<DBChapterEntry> added = DataSupport.where("bookid = ? and chapterindex >= ?", "7001", "12").order("chapterindex").find(DBChapterEntry.class);
        assertEquals("第十三章 灯火阑珊", added.get(0).getChapterName());
        assertEquals(Launch.site().chapterUrl("7001", "qingzhu", 13), added.get(1).getChapterUrl());
    }

    private Activity start(String bid) {
        try {
            return Launch.start(new Intent(app, Book360DetailsActivity.class).putExtra("bid", bid));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The detail screen once its chapters are in (its buttons enabled). */
    private Activity details(String bid) throws Exception {
        Activity details = start(bid);
        assertTrue(until(() -> details.findViewById(R.id.btn_read).isEnabled()));
        return details;
    }

    private static RecyclerView sources(Activity details) {
        return (RecyclerView) details.findViewById(R.id.recyclerview_sourcelist);
    }

    /** The book that openReader360 hands the reader through the preferences. */
    private DBBookEntry bookRead() {
        byte[] bytes = Base64.decode(AppPreferences.getInstance(app).getBookRead(), Base64.DEFAULT);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        DBBookEntry book = DBBookEntry.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return book;
    }
}
