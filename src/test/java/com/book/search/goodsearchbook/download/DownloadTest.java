package com.book.search.goodsearchbook.download;

import android.app.Activity;
import android.app.Application;
import android.widget.Button;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.ReaderApplication;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.book.search.goodsearchbook.detail.BookDetailActivity;
import com.qd.book.sp.Launch;
import com.qd.book.sp.Screens;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Launch.startServer();
        app = RuntimeEnvironment.getApplication();
        ReaderApplication.isActive = true;
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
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
}
