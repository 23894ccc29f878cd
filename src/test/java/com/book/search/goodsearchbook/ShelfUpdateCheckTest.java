package com.book.search.goodsearchbook;

import android.content.Intent;

import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.qd.book.sp.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShelfUpdateCheckTest {

    @Test
    public void laterStartMarksUpdatedShelfBooksAndFetchesTheirNewChapters() throws Exception {
        Launch.startServer();
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setFirstOpen(false);
        shelve("1004", "2026-01-01 00:00:00");
        shelve("1003", "2026-10-05 09:30:00");

        Launch.follow(Launch.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)), 1500);

        DBBookEntry updated = DataSupport.where("bookid = ?", "1004").findFirst(DBBookEntry.class);
        assertEquals(1, updated.getBooknowstatus());
        assertEquals("2026-12-10 20:00:00", updated.getBooknewestChapterUpdateTime());
        assertEquals(2, DataSupport.where("bookid = ?", "1004").count(DBChapterEntry.class));
        assertEquals(0, DataSupport.where("bookid = ?", "1003").findFirst(DBBookEntry.class).getBooknowstatus());
    }

    private static void shelve(String bookId, String newestChapterTime) {
        DBBookEntry entry = new DBBookEntry();
        entry.setBookId(bookId);
        entry.setBooknewestChapterUpdateTime(newestChapterTime);
        entry.save();
    }
}
