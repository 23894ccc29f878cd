package com.book.search.goodsearchbook.bookstore;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.book.search.goodsearchbook.HomeActivity;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.bookstore.category.CategoryActivity;
import com.book.search.goodsearchbook.bookstore.category.CategoryListActivity;
import com.book.search.goodsearchbook.bookstore.channel.ChannelBookListActivity;
import com.book.search.goodsearchbook.bookstore.huodong.HuodongActivity;
import com.book.search.goodsearchbook.bookstore.rank.RankListActivity;
import com.book.search.goodsearchbook.bookstore.tag.TagBookListActivity;
import com.book.search.goodsearchbook.bookstore.topic.ViewAllActivity;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.detail.BookDetailActivity;
import com.book.search.goodsearchbook.detail.ReaderActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.mivaza.book.Book360DetailsActivity;
import com.mivaza.book.rank.RankActivity;
import com.qd.book.sp.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.bingoogolapple.bgabanner.BGABanner;

import static com.qd.book.sp.Screens.shown;
import static com.qd.book.sp.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bookstore tab's jobs: banner, topics, entrances, categories, tags and ranks, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class BookstoreTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The home screen with the bookstore tab tapped and its index loaded. */
    private Activity store() throws Exception {
        Launch.startServer();
        Activity home = Launch.start(new Intent(app, HomeActivity.class));
        ((BottomNavigationViewEx) home.findViewById(R.id.home_tab_nagvitation)).getBottomNavigationItemViews()[1].performClick();
        return Launch.follow(home, 1000);
    }

    private static View storeView(Activity home) {
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BookstoreFramgnet) return fragment.getView();
        }
        throw new AssertionError("no bookstore tab");
    }

    /** The screen that the activity asked to start, as an intent. */
    private static Intent started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static List rows(Activity screen, int id) {
        return ((BaseQuickAdapter) ((RecyclerView) screen.findViewById(id)).getAdapter()).getData();
    }

    /** Scrolls the list to its end, as a user does to load more, and waits for the next page. */
    private static void scrollToEnd(Activity screen, int id) throws Exception {
        RecyclerView list = (RecyclerView) screen.findViewById(id);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Launch.follow(screen, 800);
    }

    /** The names of a list's rows (book or category maps, or NetBook rows). */
    private static List<String> names(Activity screen, int id) {
        List<String> names = new ArrayList<>();
        for (Object row : rows(screen, id)) {
            names.add(row instanceof Map ? String.valueOf(((Map) row).get("name")) : ((com.book.search.goodsearchbook.data.netbean.NetBook) row).getName());
        }
        return names;
    }

    /** Swipes the banner to the item and taps it. */
    private static void tapBanner(Activity home, int index) throws Exception {
        BGABanner banner = (BGABanner) home.findViewById(R.id.banner);
        banner.setCurrentItem(index);
        Launch.follow(home, 300);
        ViewPager pager = banner.getViewPager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
        }
    }

    /** Taps the row of the list that shows this text (or the view of that row with the id, when not 0). */
    private static void tapRow(View list, String text, int id) {
        View row = row(list, text);
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    private static View row(View list, String text) {
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            if (texts(((ViewGroup) list).getChildAt(i), new ArrayList<>()).contains(text)) return ((ViewGroup) list).getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the first text view with this text (a tag). */
    private static boolean tapText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) return view.performClick();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) into.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        return into;
    }

    @Test
    public void bannerOpensTheBookOrTheActivityPage() throws Exception {
        Activity home = store();
        tapBanner(home, 0);
        Intent detail = started(home);
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("bookid"));

        Thread.sleep(1100); // the banner takes one tap a second
        tapBanner(home, 1);
        Activity page = Launch.follow(home, 500);
        assertEquals("新人福利", title(page, R.id.tv_title));
        WebView web = (WebView) find(shown(page, HuodongActivity.class, R.id.container), WebView.class);
        assertEquals(app.getSharedPreferences("goodsearchbookconf", 0).getString("baseurl", "") + "app/searchbook/huodong", shadowOf(web).getLastLoadedUrl());
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void topicsOpenAllTheirBooksTheBookAndTags() throws Exception {
        Activity home = store();
        View store = storeView(home);
        store.findViewById(R.id.tv_viewAll).performClick();
        Activity all = Launch.follow(home, 300);
        assertEquals("本周热门", title(all, R.id.result_seemore_title));
        List<String> shown = texts(shown(all, ViewAllActivity.class, R.id.result_seemore_recyclerview), new ArrayList<>());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("星河旧梦", "长安月", "山海行记", "云上书店")));
        all.finish();
        // A topic of three books or fewer has no 查看全部.
        assertFalse(row(store.findViewById(R.id.recyclerview), "完本精选").findViewById(R.id.tv_viewAll).isShown());

        // A grid cover of a book not on the shelf opens its detail.
        tapRow(row(store.findViewById(R.id.recyclerview), "本周热门").findViewById(R.id.recyclerView), "长安月", R.id.iv_bookcover);
        Intent book = started(home);
        assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
        assertTrue(book.getStringExtra("bookinfo").contains("\"bookid\":\"1006\""));

        store.findViewById(R.id.iv).performClick();
        all = Launch.follow(home, 300);
        assertEquals("武侠天地", title(all, R.id.result_seemore_title));
        // A row of a shelved book opens the reader.
        DBBookEntry shelved = new DBBookEntry();
        shelved.setBookId("1101");
        shelved.save();
        tapRow(all.findViewById(R.id.result_seemore_recyclerview), "青锋引", 0);
        book = started(all);
        assertEquals(ReaderActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("1101", book.getStringExtra("bookid"));

        tapText(all.findViewById(R.id.result_seemore_recyclerview), "江湖");
        Activity tag = Launch.follow(all, 800);
        shown(tag, TagBookListActivity.class, R.id.container);
        assertEquals("江湖", title(tag, R.id.tv_title));
        assertEquals(18, rows(tag, R.id.recyclerView).size());
        tapRow(tag.findViewById(R.id.recyclerView), "大漠孤烟", 0);
        book = started(tag);
        assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
        assertTrue(book.getStringExtra("bookinfo").contains("\"bookid\":\"1102\""));
    }

    @Test
    public void channelEntrancesPageThroughTheirBooks() throws Exception {
        Activity home = store();
        home.findViewById(R.id.tv_entrance_boy).performClick();
        Activity boy = Launch.follow(home, 800);
        shown(boy, ChannelBookListActivity.class, R.id.activity_load_more_layout_swipeLayout);
        assertEquals("男生", title(boy, R.id.activity_loadmore_result_title));
        assertEquals(20, rows(boy, R.id.activity_loadmore_result_recyclerview).size());
        scrollToEnd(boy, R.id.activity_loadmore_result_recyclerview);
        assertEquals(24, rows(boy, R.id.activity_loadmore_result_recyclerview).size());
        scrollToEnd(boy, R.id.activity_loadmore_result_recyclerview);
        assertEquals(24, rows(boy, R.id.activity_loadmore_result_recyclerview).size());
        boy.finish();

        home.findViewById(R.id.tv_entrance_girl).performClick();
        Activity girl = Launch.follow(home, 800);
        assertEquals("女生", title(girl, R.id.activity_loadmore_result_title));
        assertEquals(Arrays.asList("春风十里", "长安月"), sortedNames(girl, R.id.activity_loadmore_result_recyclerview));
        girl.finish();

        home.findViewById(R.id.tv_entrance_finish).performClick();
        Activity finished = Launch.follow(home, 800);
        assertEquals("完结", title(finished, R.id.activity_loadmore_result_title));
        assertEquals(13, rows(finished, R.id.activity_loadmore_result_recyclerview).size());
    }

    private static List<String> sortedNames(Activity screen, int id) {
        List<String> names = names(screen, id);
        names.sort(null);
        return names;
    }

    @Test
    public void categoryEntranceShowsBoyAndGirlCategoriesAndTheirBooks() throws Exception {
        Activity home = store();
        home.findViewById(R.id.tv_entrance_category).performClick();
        Activity category = Launch.follow(home, 800);
        shown(category, CategoryActivity.class, R.id.viewPager);
        ViewPager pager = (ViewPager) category.findViewById(R.id.viewPager);
        RecyclerView boys = (RecyclerView) pager.getChildAt(0).findViewById(R.id.contentView);
        assertEquals(Arrays.asList("玄幻", "都市", "武侠", "科幻"), texts(boys, new ArrayList<>()));
        ((TabLayout) category.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Launch.follow(category, 300);
        RecyclerView girls = (RecyclerView) pager.getChildAt(1).findViewById(R.id.contentView);
        assertEquals(Arrays.asList("言情", "古言"), texts(girls, new ArrayList<>()));

        tapRow(boys, "武侠", 0);
        Activity books = Launch.follow(category, 800);
        shown(books, CategoryListActivity.class, R.id.activity_loadmore_result_recyclerview);
        assertEquals("武侠", title(books, R.id.activity_loadmore_result_title));
        assertEquals(18, rows(books, R.id.activity_loadmore_result_recyclerview).size());
        books.finish();

        // A category without books shows the empty view.
        tapRow(boys, "科幻", 0);
        Activity empty = Launch.follow(category, 800);
        assertEquals("科幻", title(empty, R.id.activity_loadmore_result_title));
        shown(empty, CategoryListActivity.class, R.id.emptyView);
    }

    @Test
    public void rankEntranceListsRanksAndPagesOneRank() throws Exception {
        Activity home = store();
        home.findViewById(R.id.tv_entrance_rank).performClick();
        Activity ranks = Launch.follow(home, 800);
        shown(ranks, RankActivity.class, R.id.contentView);
        assertEquals("免费•图书榜", title(ranks, R.id.tv_title));
        assertEquals(Arrays.asList("男生好评榜", "女生好评榜", "图书好评榜", "图书新书榜"), names(ranks, R.id.contentView));

        RecyclerView topics = (RecyclerView) ranks.findViewById(R.id.contentView);
        topics.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_viewAll).performClick();
        Activity rank = Launch.follow(ranks, 800);
        shown(rank, RankListActivity.class, R.id.container);
        assertEquals("图书好评榜", title(rank, R.id.tv_title));
        // the outside site's books by rating, the one taken off (夜航船) left out
        assertEquals(Arrays.asList("江湖旧梦", "长安月", "青灯夜话", "远山来信"), names(rank, R.id.recyclerView));

        tapRow(rank.findViewById(R.id.recyclerView), "江湖旧梦", 0);
        Intent book = started(rank);
        assertEquals(Book360DetailsActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("7002", book.getStringExtra("bid"));
    }

    @Test
    public void aRefusedListCallShowsTheServersMessage() throws Exception {
        Activity home = store();
        RankListActivity.start(home, "9", "旧榜单");
        Activity rank = Launch.follow(home, 800);
        assertEquals("榜单不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(rank, R.id.recyclerView).size());
    }

    @Test
    public void aCategoryListAnsweredWithAnHttpErrorShowsTheEmptyView() throws Exception {
        Launch.startServer();
        SharedPreferences conf = app.getSharedPreferences("goodsearchbookconf", 0);
        String api = conf.getString("baseurl", "");
        // The outside site's server has no such call: it answers 404 without a body.
        conf.edit().putString("baseurl", conf.getString("siteurl", "")).commit();
        Launch.freshProcess();
        try {
            Activity books = Launch.follow(Launch.start(new Intent(app, CategoryListActivity.class).putExtra("cid", "1").putExtra("cname", "玄幻")), 500);
            shown(books, CategoryListActivity.class, R.id.emptyView);
            assertFalse(((SwipeRefreshLayout) books.findViewById(R.id.activity_load_more_layout_swipeLayout)).isRefreshing());
        } finally {
            conf.edit().putString("baseurl", api).commit();
            Launch.freshProcess();
        }
    }
}
