package com.book.search.goodsearchbook.search;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.book.search.goodsearchbook.HomeActivity;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.bookstore.BookstoreFramgnet;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.detail.BookDetailActivity;
import com.book.search.goodsearchbook.detail.ReaderActivity;
import com.book.search.goodsearchbook.free.FreeFragment;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivaza.book.search.Book360SearchActivity2;
import com.qd.book.sp.Launch;

import co.lujun.androidtagview.TagContainerLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.qd.book.sp.Screens.shown;
import static com.qd.book.sp.Screens.title;
import static com.qd.book.sp.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search: from the tabs' search boxes to the search screen, its history, the paged results and the 全网搜索 hand-over. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The app keeps its preferences in a singleton that outlives a test. */
    @Before
    public void noHistory() {
        AppPreferences.getInstance(app).clearSearchWords();
    }

    /** ButterKnife lets the next click through only once the main looper has run, and its flag outlives a test. */
    @After
    public void runMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchFromTheTabsOpensResultsAndKeepsHistoryNewestFirst() throws Exception {
        Launch.startServer();
        Activity home = Launch.follow(Launch.start(new Intent(app, HomeActivity.class)), 500);
        searchBox(home, BookstoreFramgnet.class).performClick();
        shown(Launch.follow(home, 300), SearchActivity.class, R.id.et_input);
        searchBox(home, FreeFragment.class).performClick();
        Activity search = Launch.follow(home, 300);
        shown(search, SearchActivity.class, R.id.et_input);

        type(search, R.id.et_input, "青石");
        ((EditText) search.findViewById(R.id.et_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity result = Launch.follow(search, 500);
        shown(result, SearchResultActivity.class, R.id.activity_loadmore_result_recyclerview);
        assertEquals("青石", title(result, R.id.activity_loadmore_result_title));

        type(search, R.id.et_input, "长安");
        search.findViewById(R.id.iv_search).performClick();
        assertEquals("长安", title(Launch.follow(search, 300), R.id.activity_loadmore_result_title));
        type(search, R.id.et_input, "青石");
        search.findViewById(R.id.iv_search).performClick();
        Launch.follow(search, 300);
        assertEquals(Arrays.asList("青石", "长安"), AppPreferences.getInstance(app).getSearchWords());
        assertEquals(Arrays.asList("青石", "长安"), tags(search));

        // a history tag searches its words again
        ((TagContainerLayout) search.findViewById(R.id.tagContainer)).getChildAt(1).performClick();
        assertEquals("长安", title(Launch.follow(search, 300), R.id.activity_loadmore_result_title));
    }

    @Test
    public void historyTagCrossRemovesItAndTheClearIconEmptiesIt() throws Exception {
        Launch.startServer();
        AppPreferences prefs = AppPreferences.getInstance(app);
        prefs.addSearchWord("木子");
        prefs.addSearchWord("长安");
        prefs.addSearchWord("青石");
        Activity search = Launch.follow(Launch.start(new Intent(app, SearchActivity.class)), 300);
        assertEquals(Arrays.asList("青石", "长安", "木子"), tags(search));

        View tag = ((TagContainerLayout) search.findViewById(R.id.tagContainer)).getChildAt(1);
        tap(tag, tag.getWidth() - tag.getPaddingRight() / 2f);
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals(Arrays.asList("青石", "木子"), prefs.getSearchWords());
        assertEquals(Arrays.asList("青石", "木子"), tags(search));

        search.findViewById(R.id.iv_clear).performClick();
        assertTrue(prefs.getSearchWords().isEmpty());
        assertTrue(tags(search).isEmpty());
    }

    @Test
    public void resultsPageToTheLastPageAndARowOpensTheBook() throws Exception {
        Launch.startServer();
        Activity result = Launch.follow(Launch.start(new Intent(app, SearchResultActivity.class).putExtra("keys", "青石")), 500);
        RecyclerView list = (RecyclerView) shown(result, SearchResultActivity.class, R.id.activity_loadmore_result_recyclerview);
        scrollToEnd(list, result);
        // two books a page: the second page is the last, and the footer says there is no more
        assertEquals(Arrays.asList("山海行记", "石上清泉", "归乡路"), names(list));
        assertTrue(result.findViewById(R.id.load_more_load_end_view).isShown());

        // a pull starts over from the first page
        ((SwipeRefreshLayout.OnRefreshListener) result).onRefresh();
        Launch.follow(result, 500);
        scrollToEnd(list, result);
        assertEquals(Arrays.asList("山海行记", "石上清泉", "归乡路"), names(list));
        assertFalse(((SwipeRefreshLayout) result.findViewById(R.id.activity_load_more_layout_swipeLayout)).isRefreshing());
        assertTrue(result.findViewById(R.id.load_more_load_end_view).isShown());

        row(list, result, 0).performClick();
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("bookinfo").contains("\"bookid\":\"1001\""));

        DBBookEntry shelved = new DBBookEntry();
        shelved.setBookId("1008");
        shelved.setBookname("归乡路");
        shelved.save();
        row(list, result, 2).performClick();
        Intent reader = shadowOf(result).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("1008", reader.getStringExtra("bookid"));
    }

    @Test
    public void noKeysOrNothingFoundShowTheEmptyViewWhose全网搜索HandsTheKeysOn() throws Exception {
        Launch.startServer();
        Activity search = Launch.follow(Launch.start(new Intent(app, SearchActivity.class)), 300);
        search.findViewById(R.id.iv_search).performClick();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(search, Launch.follow(search, 300));

        type(search, R.id.et_input, "无此书");
        search.findViewById(R.id.iv_search).performClick();
        Activity result = Launch.follow(search, 500);
        View to360 = shown(result, SearchResultActivity.class, R.id.activity_loadmore_to360search);
        assertFalse(result.findViewById(R.id.activity_loadmore_result_recyclerview).isShown());
        to360.performClick();
        Intent site = shadowOf(result).getNextStartedActivity();
        assertEquals(Book360SearchActivity2.class.getName(), site.getComponent().getClassName());
        assertEquals("无此书", site.getStringExtra("keyword"));
        assertTrue(result.isFinishing());

        // empty keys, as a start with an empty keys extra gives them: the server refuses, the empty view shows
        Activity empty = Launch.follow(Launch.start(new Intent(app, SearchResultActivity.class).putExtra("keys", "")), 500);
        assertTrue(empty.findViewById(R.id.emptyView).isShown());
        assertFalse(((SwipeRefreshLayout) empty.findViewById(R.id.activity_load_more_layout_swipeLayout)).isRefreshing());
    }

    @Test
    public void aFailedNextPageIsAskedAgainAndHttpErrorsShowNoHotWordsAndNoResults() throws Exception {
        Launch.startServer();
        String api = useApi(null);
        Activity result = Launch.follow(Launch.start(new Intent(app, SearchResultActivity.class).putExtra("keys", "青石")), 500);
        RecyclerView list = (RecyclerView) result.findViewById(R.id.activity_loadmore_result_recyclerview);
        try {
            useApi("http://127.0.0.1:1/"); // no server there
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Launch.follow(result, 500);
            View retry = shown(result, SearchResultActivity.class, R.id.load_more_load_fail_view);
            useApi(api);
            ((View) retry.getParent()).performClick();
            Launch.follow(result, 500);
            assertEquals(Arrays.asList("山海行记", "石上清泉", "归乡路"), names(list));

            // the outside site's server has no such calls: it answers 404 without a body
            useApi(app.getSharedPreferences("goodsearchbookconf", 0).getString("siteurl", ""));
            Activity search = Launch.follow(Launch.start(new Intent(app, SearchActivity.class)), 500);
            assertEquals(0, ((RecyclerView) search.findViewById(R.id.recyclerView_hotwords)).getAdapter().getItemCount());
            shown(Launch.follow(Launch.start(new Intent(app, SearchResultActivity.class).putExtra("keys", "青石")), 500), SearchResultActivity.class, R.id.emptyView);
        } finally {
            useApi(api);
        }
    }

    /** Points the app's API at the url (null keeps it) with a fresh API client; returns the url it had. */
    private String useApi(String url) {
        SharedPreferences conf = app.getSharedPreferences("goodsearchbookconf", 0);
        String was = conf.getString("baseurl", "");
        conf.edit().putString("baseurl", url == null ? was : url).commit();
        Launch.freshProcess();
        return was;
    }

    private static View searchBox(Activity home, Class<? extends Fragment> tab) {
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) return fragment.getView().findViewById(R.id.layout_search_input);
        }
        throw new AssertionError(tab.getName());
    }

    private static List<String> tags(Activity search) {
        TagContainerLayout tags = (TagContainerLayout) search.findViewById(R.id.tagContainer);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) texts.add(tags.getTagText(i));
        return texts;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object book : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            names.add(((com.book.search.goodsearchbook.data.netbean.NetBook) book).getName());
        }
        return names;
    }

    /** Scrolls the list to its end, where the footer asks for the next page, until no more rows come. */
    private static void scrollToEnd(RecyclerView list, Activity screen) throws Exception {
        for (int count = -1; count != list.getAdapter().getItemCount(); ) {
            count = list.getAdapter().getItemCount();
            list.scrollToPosition(count - 1);
            Launch.follow(screen, 500);
        }
    }

    private static View row(RecyclerView list, Activity screen, int position) throws Exception {
        list.scrollToPosition(position);
        Launch.follow(screen, 100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's tap at x across the view's middle. */
    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
