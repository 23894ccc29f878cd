package com.book.search.goodsearchbook.detail;

import android.app.Application;
import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.netbean.NetRecommendShelfBook;
import com.book.search.goodsearchbook.utils.BookEntryConverter;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.mivaza.book.Reader360Activity;
import com.mivaza.book.bean.Chapter360Bean;
import com.qd.book.sp.Launch;

import org.cocos2dx.cpp.EngineBookJniIntf;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    @Test
    public void shelfBookOpensAtChapterOneAndTurnsToChapterTwo() throws Exception {
        Launch.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // the shelf as the first start seeds it (BookShelfFragment.fetchRecommendBooks)
        for (NetRecommendShelfBook.ResultBean bean : ApiClient.getApiService(app).getRecommendShelfBook().execute().body().getResult()) {
            DBBookEntry book = BookEntryConverter.fromRecommendShelfBook(bean);
            DataSupport.saveAll(book.getChapters());
            book.save();
        }

        ReaderActivity reader = (ReaderActivity) Launch.start(new Intent(app, ReaderActivity.class).putExtra("bookid", "1001"));
        Launch.follow(reader, 1500);
        EngineBookJniIntf engine = ReflectionHelpers.getField(reader, "jniIntf");
        assertEquals(0, engine.getCurrentChapterIndex());
        assertEquals(0, engine.getRenderStatus());
        assertTrue(new String(engine.getCurrentPageText()).startsWith("天刚亮，少年把干粮和旧地图塞进行囊"));

        reader.findViewById(com.book.search.lianzaienginelibrary.R.id.e_reader_view_next_chapter).performClick();
        Launch.follow(reader, 1500);
        assertEquals(1, engine.getCurrentChapterIndex());
        assertTrue(new String(engine.getCurrentPageText()).startsWith("走了两天，他来到一条大河边"));
    }

    @Test
    public void shelved360BookOpensAndAsksForItsChapterWithoutSiteContent() throws Exception {
        Launch.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // a 360 book on the shelf (site and sid set); its chapter pages are not served here
        String site = app.getSharedPreferences("goodsearchbookconf", 0).getString("baseurl", "") + "chapters/9001/";
        List<Chapter360Bean> chapters = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            Chapter360Bean chapter = new Chapter360Bean();
            chapter.setIndex(i);
            chapter.setTitle("第" + i + "章");
            chapter.setUrl(site + i + ".html");
            chapters.add(chapter);
        }
        DataSupport.saveAll(BookEntryConverter.chaptersFrom360Chapters("9001", chapters));
        DBBookEntry book = new DBBookEntry();
        book.setBookId("9001");
        book.setBookname("远方来信");
        book.setSite("127.0.0.1");
        book.setSid("1");
        book.save();

        Reader360Activity reader = (Reader360Activity) Launch.start(new Intent(app, Reader360Activity.class).putExtra("bookid", "9001"));
        Launch.follow(reader, 1500);
        EngineBookJniIntf engine = ReflectionHelpers.getField(reader, "jniIntf");
        assertEquals(2, engine.getChapterNums());
        assertEquals(0, engine.getCurrentChapterIndex());
        assertEquals(1, engine.getRenderStatus());
        // the retry dialog for the chapter the engine asked for
        MaterialDialog retry = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        assertTrue(retry.getContentView().getText().toString().startsWith("网络请求失败"));
    }
}
