package com.book.search.goodsearchbook;

import android.app.Application;
import android.content.Intent;

import com.book.search.goodsearchbook.utils.AppPreferences;
import com.qd.book.library.EngineEBookEntry;
import com.qd.book.sp.Launch;

import org.cocos2dx.model.OnLineBookMarkInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.litepal.LitePalDB;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EngineDbMigrationTest {

    @Test
    public void firstStartMovesTheEngineBooksAndBookmarksIntoTheAppDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LitePal.use(LitePalDB.fromDefault("engine_db"));
        EngineEBookEntry book = new EngineEBookEntry();
        book.setBookid("1003");
        book.setBookName("城南小事");
        book.save();
        OnLineBookMarkInfo mark = new OnLineBookMarkInfo();
        mark.setBookid("1003");
        mark.setChapterIndex(2);
        mark.save();
        LitePal.useDefault();

        Launch.startServer();
        Launch.start(new Intent(app, SplashActivity.class));

        List<EngineEBookEntry> books = DataSupport.findAll(EngineEBookEntry.class);
        assertEquals(1, books.size());
        assertEquals("1003", books.get(0).getBookid());
        List<OnLineBookMarkInfo> marks = DataSupport.findAll(OnLineBookMarkInfo.class);
        assertEquals(1, marks.size());
        assertEquals(2, marks.get(0).getChapterIndex());
        assertFalse(app.getDatabasePath("engine_db.db").exists());
        assertTrue(AppPreferences.getInstance(app).isDbMoved());
    }
}
