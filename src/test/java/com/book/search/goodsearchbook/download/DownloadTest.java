package com.book.search.goodsearchbook.download;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.book.search.goodsearchbook.HomeActivity;
import com.book.search.goodsearchbook.detail.BookDetailActivity;
import com.book.search.goodsearchbook.utils.BookEntryConverter;
import com.mivaza.book.Book360DetailsActivity;
import com.mivaza.book.bean.Chapter360Bean;
import com.qd.book.sp.Launch;
import com.qd.book.sp.Screens;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Launch.freshProcess();
        Launch.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    /** Opens a book's detail as the banner does, by id. */
    private Activity openDetail(String bookid) throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        BookDetailActivity.start(caller, bookid, true);
        return Launch.follow(caller, 1500);
    }

    private int saved(String bookid) {
        return DataSupport.where("bookid = ? and chaptersavepath != ?", bookid, "").count(DBChapterEntry.class);
    }

    @Test
    public void cacheOnTheDetailShelvesTheBookAndSavesEveryChapter() throws Exception {
        Activity detail = openDetail("1001");
        Button cache = detail.findViewById(R.id.btn_downlaod);
        cache.performClick();
        assertTrue(Screens.until(() -> "-已自动加入书架-\n开始缓存".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Screens.until(() -> "缓存完成".equals(cache.getText().toString())));
        assertEquals(3, saved("1001"));
        File second = new File(app.getFilesDir(), "book/1001/2.html");
        assertTrue(second.isFile());
        assertEquals(3, DataSupport.where("bookid = ?", "1001").findFirst(DBBookEntry.class).getStateDownload());
    }

    @Test
    public void aChapterTheServerNoLongerHasEndsTheCacheAsAnError() throws Exception {
        Activity detail = openDetail("1001");
        detail.findViewById(R.id.btn_add_bookshelf).performClick();
        Launch.follow(detail, 500);
        ContentValues gone = new ContentValues();
        gone.put("chapterid", 999999);
        DataSupport.updateAll(DBChapterEntry.class, gone, "bookid = ? and chapterindex = ?", "1001", "1");
        Button cache = detail.findViewById(R.id.btn_downlaod);
        cache.performClick();
        assertTrue(Screens.until(() -> "缓存出错".equals(cache.getText().toString())));
        assertTrue(cache.isEnabled());
        assertEquals(2, saved("1001"));
        assertEquals(4, DataSupport.where("bookid = ?", "1001").findFirst(DBBookEntry.class).getStateDownload());
    }

    @Test
    public void cachingASiteBookAgainEndsAtOnce() throws Exception {
        for (int time = 1; time <= 2; time++) {
            Activity details = Launch.start(new Intent(app, Book360DetailsActivity.class).putExtra("bid", "7001"));
            assertTrue(Screens.until(() -> details.findViewById(R.id.btn_read).isEnabled()));
            details.findViewById(R.id.btn_downlaod).performClick();
            // the second time every chapter is saved: nothing is fetched
            assertTrue(Screens.until(() -> "缓存完成".equals(Screens.title(details, R.id.btn_downlaod))));
        }
    }

    /** Opens the cache manager from the shelf's shortcut. */
    private Activity openManager() throws Exception {
        Activity home = Launch.start(new Intent(app, HomeActivity.class));
        Launch.follow(home, 500);
        Screens.tap(home, R.id.iv_to_download);
        return Launch.follow(home, 300);
    }

    private List<Map<String, Object>> rows(Activity manager) {
        return ((DownloadProgressAdapter) ((RecyclerView) manager.findViewById(R.id.recyclerview)).getAdapter()).getData();
    }

    /** Taps the row's button (the row of the book), as a user does; the looper runs on in the caller. */
    private void tapRow(Activity manager, String bookid) {
        View row = row(manager, bookid);
        if (row != null) row.findViewById(R.id.tv_dowload).performClick();
    }

    private String state(Activity manager, String bookid) {
        View row = row(manager, bookid);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_state)).getText() + " " + ((TextView) row.findViewById(R.id.tv_progress)).getText();
    }

    /** The book's row as laid out on the screen, or null. */
    private View row(Activity manager, String bookid) {
        RecyclerView list = manager.findViewById(R.id.recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<Map<String, Object>> rows = rows(manager);
        for (int i = 0; i < rows.size(); i++) {
            if (bookid.equals(rows.get(i).get("bookid"))) return list.findViewHolderForAdapterPosition(i).itemView;
        }
        return null;
    }

    /** Runs the main looper one task at a time until the condition holds (network replies come in real time). */
    private void step(BooleanSupplier done, Runnable each) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(5);
            else shadowOf(Looper.getMainLooper()).runOneTask();
            each.run();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theManagerQueuesBooksInOrderAndCachingStopsAtTheFirstPaidChapter() throws Exception {
        // the shelf as the first start seeds it: 春风十里, 星河旧梦, 山海行记, none cached
        Activity manager = openManager();
        assertEquals(DownloadBookActivity.class, manager.getClass());
        assertEquals("已停止 已下载 0/3 章", state(manager, "1001"));
        tapRow(manager, "1002");
        tapRow(manager, "1001");
        final boolean[] overlapped = {false};
        step(() -> state(manager, "1002") == null && state(manager, "1001") == null,
                () -> overlapped[0] |= state(manager, "1002") != null && saved("1001") > 0);
        assertFalse(overlapped[0]);
        // 星河旧梦's chapters 3 and 4 are paid and not bought
        assertEquals(2, saved("1002"));
        assertFalse(new File(app.getFilesDir(), "book/1002/3.html").exists());
        assertEquals(3, saved("1001"));
    }

    @Test
    public void aSiteBookWhoseSourceIsDownStaysInTheManagerAsAnError() throws Exception {
        Activity manager = openManager();
        // a book of the outside site on the shelf, its source site stopped
        Chapter360Bean chapter = new Chapter360Bean();
        chapter.setIndex(1);
        chapter.setTitle("第1章");
        chapter.setUrl("http://127.0.0.1:1/1.html");
        DataSupport.saveAll(BookEntryConverter.chaptersFrom360Chapters("9001", Collections.singletonList(chapter)));
        DBBookEntry book = new DBBookEntry();
        book.setBookId("9001");
        book.setBookname("远方来信");
        book.setSid("1");
        book.save();
        manager.finish();
        // the manager again, tapped before it has reached the cache service
        Activity again = Robolectric.buildActivity(DownloadBookActivity.class).create().start().resume().get();
        tapRow(again, "9001");
        assertEquals("已停止 已下载 0/1 章", state(again, "9001"));
        Launch.follow(again, 300);
        tapRow(again, "9001");
        step(() -> "出错了 已下载 0/1 章".equals(state(again, "9001")), () -> { });
        assertEquals(4, DataSupport.where("bookid = ?", "9001").findFirst(DBBookEntry.class).getStateDownload());
    }

    @Test
    public void cachingABookAgainThatStopsAtAPaidChapterEndsAtOnceAndTheNextBookCaches() throws Exception {
        Activity manager = openManager();
        for (int time = 1; time <= 2; time++) {
            Button cache = openDetail("1002").findViewById(R.id.btn_downlaod);
            cache.performClick();
            assertTrue(Screens.until(() -> "缓存完成".equals(cache.getText().toString())));
        }
        // the second time its next unsaved chapter (the third) is paid: nothing is fetched
        assertEquals(2, saved("1002"));
        assertEquals(3, DataSupport.where("bookid = ?", "1002").findFirst(DBBookEntry.class).getStateDownload());
        assertEquals(null, state(manager, "1002"));
        tapRow(manager, "1001");
        step(() -> state(manager, "1001") == null, () -> { });
        assertEquals(3, saved("1001"));
    }
}
