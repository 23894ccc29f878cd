package com.book.search.goodsearchbook.free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.book.search.goodsearchbook.HomeActivity;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.detail.BookDetailActivity;
import com.book.search.goodsearchbook.search.SearchActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.qd.book.sp.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The free tab: its ranking pages on, refreshes, opens a book and the search. */
@RunWith(RobolectricTestRunner.class)
public class FreeTabTest {

    @Test
    public void freeRankingPagesRefreshesAndOpensBooksAndSearch() throws Exception {
        Launch.freshProcess();
        Launch.startServer();
        Activity home = Launch.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ((BottomNavigationViewEx) home.findViewById(R.id.home_tab_nagvitation)).getBottomNavigationItemViews()[2].performClick();
        Launch.follow(home, 1000);
        Fragment free = null;
        for (Fragment tab : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (tab instanceof FreeFragment) free = tab;
        }
        FreeRankFragment ranking = (FreeRankFragment) free.getChildFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = (RecyclerView) ranking.getView().findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        assertEquals(20, adapter.getData().size());
        assertEquals("春风十里", ((Map) adapter.getData().get(0)).get("name"));

        // Scrolling to the end loads the last page, one more book, also when the first try fails (no server
        // there) and the footer's retry asks again; the end stays the end.
        SharedPreferences conf = home.getSharedPreferences("goodsearchbookconf", 0);
        String api = conf.getString("baseurl", "");
        conf.edit().putString("baseurl", "http://127.0.0.1:1/").commit();
        list.scrollToPosition(adapter.getItemCount() - 1);
        Launch.follow(home, 800);
        conf.edit().putString("baseurl", api).commit();
        list.getChildAt(list.getChildCount() - 1).performClick();
        Launch.follow(home, 800);
        assertEquals(21, adapter.getData().size());
        list.scrollToPosition(adapter.getItemCount() - 1);
        Launch.follow(home, 800);
        assertEquals(21, adapter.getData().size());

        // Pulling down at the top loads the first page again.
        list.scrollToPosition(0);
        Launch.follow(home, 100);
        ranking.onRefresh();
        Launch.follow(home, 800);
        assertEquals(20, adapter.getData().size());

        // A book not on the shelf opens its detail.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if ("千山暮雪".equals(((Map) adapter.getData().get(i)).get("name"))) list.scrollToPosition(i);
        }
        Launch.follow(home, 100);
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("千山暮雪".equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString())) list.getChildAt(i).performClick();
        }
        Intent book = shadowOf(home).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
        assertTrue(book.getStringExtra("bookinfo").contains("\"bookid\":\"1118\""));

        free.getView().findViewById(R.id.layout_search_input).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
