package com.book.search.goodsearchbook.detail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.book.search.goodsearchbook.data.db.entry.DBRuleEntry;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.qd.book.sp.Launch;
import com.thefinestartist.finestwebview.FinestWebViewActivity;
import com.qd.book.sp.Screens;


import com.google.gson.Gson;

import org.cocos2dx.cpp.EngineBookJniIntf;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import standin.ApiServer;
import standin.Reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {
    private Application app;
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        Launch.freshProcess();
        server = Launch.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    /** Opens a book's detail as the banner does, by id. */
    private Activity openById(String bookid) throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        BookDetailActivity.start(caller, bookid, true);
        return Launch.follow(caller, 1500);
    }

    @Test
    public void bannerOpensDetailAppendsNewChaptersAndACoverOpensThatBook() throws Exception {
        // 星河旧梦 on the shelf with its first two chapters; the server has four
        Activity first = openById("1002");
        first.findViewById(R.id.btn_add_bookshelf).performClick();
        Launch.follow(first, 500);
        DataSupport.deleteAll(DBChapterEntry.class, "bookid = ? and chapterindex > ?", "1002", "2");

        Activity detail = openById("1002");
        Screens.shown(detail, BookDetailActivity.class, R.id.tv_bookname);
        assertEquals("星河旧梦", Screens.title(detail, R.id.tv_bookname));
        assertEquals("作者:白鹭", Screens.title(detail, R.id.tv_author));
        assertEquals("状态:已完结", Screens.title(detail, R.id.tv_status));
        assertEquals("一段跨越星河的修行之路，旧梦终将醒来。", Screens.title(detail, R.id.tv_brief));
        assertEquals("第四章 归途", Screens.title(detail, R.id.tv_chapter_last));
        assertEquals("9.1分", Screens.title(detail, R.id.item_book_details_pingfen_tv));
        assertEquals("7条评论", Screens.title(detail, R.id.book_comment_nums_tv));
        assertEquals(6, ((RecyclerView) detail.findViewById(R.id.recyclerview_comment)).getAdapter().getItemCount());
        assertTrue(detail.findViewById(R.id.book_details_all_comment).isShown());
        assertEquals(4, DataSupport.where("bookid = ?", "1002").count(DBChapterEntry.class));

        RecyclerView recommend = detail.findViewById(R.id.recyclerview_recommend);
        recommend.measure(0, 0);
        recommend.layout(0, 0, 1080, 1000);
        View cover = recommend.getChildAt(0).findViewById(R.id.iv_bookcover);
        cover.performClick();
        Activity other = Launch.follow(detail, 1500);
        assertEquals(BookDetailActivity.class, other.getClass());
        assertEquals("山海行记", Screens.title(other, R.id.tv_bookname));
        assertTrue(other.findViewById(R.id.btn_read).isEnabled());
    }

    /** The book's record as the server gives it (its bookinfo), with the given id. */
    private String bookJson(String bookid, String id) throws Exception {
        Map info = (Map) ((Map) ApiClient.getApiService(app).getBookInfo(bookid).execute().body().get("result")).get("bookinfo");
        info.put("bookid", id);
        return new Gson().toJson(info);
    }

    @Test
    public void aStartWithTheWholeBookShowsItAndANewIntentShowsTheNextBook() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        BookDetailActivity.start(caller, bookJson("1001", "1001"), false);
        Activity detail = Launch.follow(caller, 1500);
        assertEquals("山海行记", Screens.title(detail, R.id.tv_bookname));
        assertTrue(detail.findViewById(R.id.btn_read).isEnabled());

        Intent next = new Intent(app, BookDetailActivity.class).putExtra("bookid", "1002").putExtra("byBookid", true);
        ReflectionHelpers.callInstanceMethod(detail, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, next));
        Launch.follow(detail, 1500);
        assertEquals("星河旧梦", Screens.title(detail, R.id.tv_bookname));
    }

    @Test
    public void anErrorStatusFromTheServerLeavesTheActionsOff() throws Exception {
        // the server has no page for an empty id and answers 404
        assertFalse(openById("").findViewById(R.id.btn_read).isEnabled());
        Activity caller = Robolectric.setupActivity(Activity.class);
        BookDetailActivity.start(caller, bookJson("1001", ""), false);
        Activity detail = Launch.follow(caller, 1500);
        assertEquals("山海行记", Screens.title(detail, R.id.tv_bookname));
        assertFalse(detail.findViewById(R.id.btn_read).isEnabled());
    }

    @Test
    public void aBookTheServerNoLongerHasCannotBeRead() throws Exception {
        Activity detail = openById("1999");
        assertFalse(detail.findViewById(R.id.btn_read).isEnabled());
        detail.findViewById(R.id.btn_read).performClick();
        assertEquals("该书籍已经下架", Screens.lastToast());
    }

    @Test
    public void addToShelfSavesTheBookAndReadOpensTheReaderById() throws Exception {
        Activity detail = openById("1001");
        Button add = detail.findViewById(R.id.btn_add_bookshelf);
        add.performClick();
        Launch.follow(detail, 500);
        assertEquals("已在书架", add.getText().toString());
        assertFalse(add.isEnabled());
        DBBookEntry saved = DataSupport.where("bookid = ?", "1001").findFirst(DBBookEntry.class);
        assertEquals("山海行记", saved.getBookname());
        assertEquals(1, DataSupport.where("ruleid = ?", "1").count(DBRuleEntry.class));
        assertEquals(3, DataSupport.where("bookid = ?", "1001").count(DBChapterEntry.class));
        assertEquals(Integer.valueOf(1), server.area(Reading.class).shelfAdds.get("1001"));

        detail.findViewById(R.id.btn_read).performClick();
        Activity reader = Launch.follow(detail, 1500);
        assertEquals(ReaderActivity.class, reader.getClass());
        assertEquals("1001", reader.getIntent().getStringExtra("bookid"));
    }

    @Test
    public void readingABookNotOnTheShelfGoesThroughTheTemporaryEntry() throws Exception {
        Activity detail = openById("1005");
        detail.findViewById(R.id.btn_read).performClick();
        Activity reader = Launch.follow(detail, 1500);
        assertEquals(ReaderActivity.class, reader.getClass());
        assertEquals(0, reader.getIntent().getIntExtra("currentChapterIndex", -1));
        assertFalse(AppPreferences.getInstance(app).getBookRead().isEmpty());
        EngineBookJniIntf engine = ReflectionHelpers.getField(reader, "jniIntf");
        assertTrue(new String(engine.getCurrentPageText()).startsWith("那年春天，图书馆的玉兰开得正好"));
        assertFalse(DataSupport.isExist(DBBookEntry.class, "bookid = ?", "1005"));
    }

    /** Opens the book's chapter list from its detail screen and lays out its rows. */
    private RecyclerView chapterList(Activity detail) throws Exception {
        detail.findViewById(R.id.layout_chapter).performClick();
        Activity list = Launch.follow(detail, 1500);
        Screens.shown(list, ChapterListActivity.class, R.id.activity_chapter_list_result_recyclerview);
        RecyclerView rows = list.findViewById(R.id.activity_chapter_list_result_recyclerview);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        return rows;
    }

    private static int color(RecyclerView rows, int position) {
        return ((TextView) rows.getChildAt(position).findViewById(R.id.item_chapter_list_title_tv)).getCurrentTextColor();
    }

    @Test
    public void chapterListGreysUnboughtVipChaptersAndOpensTheReaderAtTheTappedOne() throws Exception {
        Activity detail = openById("1002");
        RecyclerView rows = chapterList(detail);
        Activity list = (Activity) rows.getContext();
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals(Color.parseColor("#1c1c1c"), color(rows, 1));
        assertEquals(Color.parseColor("#BDBDBD"), color(rows, 2));
        assertFalse(list.findViewById(R.id.activity_chapter_list_source_site_tip).isShown());

        rows.getChildAt(1).performClick();
        Activity reader = Launch.follow(list, 1500);
        assertEquals(ReaderActivity.class, reader.getClass());
        EngineBookJniIntf engine = ReflectionHelpers.getField(reader, "jniIntf");
        assertEquals(1, engine.getCurrentChapterIndex());
        assertTrue(new String(engine.getCurrentPageText()).startsWith("三年后，云宗的长老路过村子"));
    }

    @Test
    public void aShelvedBooksChapterListOpensTheReaderAtTheTappedChapter() throws Exception {
        Activity detail = openById("1006");
        detail.findViewById(R.id.btn_add_bookshelf).performClick();
        Launch.follow(detail, 500);
        RecyclerView rows = chapterList(detail);
        assertEquals("第三章 风起", ((TextView) rows.getChildAt(2).findViewById(R.id.item_chapter_list_title_tv)).getText().toString());
        rows.getChildAt(2).performClick();
        Activity reader = Launch.follow((Activity) rows.getContext(), 1500);
        EngineBookJniIntf engine = ReflectionHelpers.getField(reader, "jniIntf");
        assertEquals(2, engine.getCurrentChapterIndex());
        assertTrue(new String(engine.getCurrentPageText()).startsWith("夜宴之后，宫里起了风言风语"));
    }

    @Test
    public void anAuthorisedBookShowsItsSourceWordsAndReadsAnotherItsSite() throws Exception {
        ApiClient.getApiService(app).readBook("1006").execute(); // a read, as a reader reports it
        Activity detail = openById("1006");
        assertEquals("授权方:", Screens.title(detail, R.id.book_details_bottom_more_info_source_title));
        assertEquals("本站", Screens.title(detail, R.id.tv_source));
        assertEquals("147字", Screens.title(detail, R.id.tv_words));
        assertEquals("在读人数:" + server.area(Reading.class).reads.get("1006") + "人", Screens.title(detail, R.id.book_details_booksreadnum_tv));
        assertTrue(detail.findViewById(R.id.book_details_booksreadnum_tv).isShown());

        Activity other = openById("1003");
        assertEquals("来源:", Screens.title(other, R.id.book_details_bottom_more_info_source_title));
        assertEquals(app.getSharedPreferences("goodsearchbookconf", 0).getString("baseurl", ""), Screens.title(other, R.id.tv_source));
        assertFalse(other.findViewById(R.id.book_details_booksreadnum_tv).isShown());
    }

    @Test
    public void anUnauthorisedSourceShowsTheChapterPageAndTheReaderExtractsItByTheRule() throws Exception {
        Activity detail = openById("1003");
        RecyclerView rows = chapterList(detail);
        Activity list = (Activity) rows.getContext();
        assertTrue(list.findViewById(R.id.activity_chapter_list_source_site_tip).isShown());
        rows.getChildAt(1).performClick();
        Activity web = Launch.follow(list, 500);
        assertEquals(FinestWebViewActivity.class, web.getClass());
        assertEquals(app.getSharedPreferences("goodsearchbookconf", 0).getString("baseurl", "") + "chapters/1003/2.html", web.getIntent().getStringExtra("FinestWebView.url"));

        detail.findViewById(R.id.btn_read).performClick();
        Activity reader = Launch.follow(detail, 1500);
        EngineBookJniIntf engine = ReflectionHelpers.getField(reader, "jniIntf");
        assertTrue(new String(engine.getCurrentPageText()).startsWith("城南有一条老街"));
        assertTrue(reader.findViewById(com.book.search.lianzaienginelibrary.R.id.e_reader_view_tv_orgin_website).isShown());
    }
}
