package com.mivaza.book;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.book.search.goodsearchbook.HomeActivity;
import com.book.search.goodsearchbook.ReaderApplication;
import com.mivaza.book.rank.RankActivity;
import com.qd.book.sp.Launch;
import com.qd.book.sp.R;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.qd.book.sp.Screens.shown;
import static com.qd.book.sp.Screens.title;
import static com.qd.book.sp.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The outside site's ranks, reached from the bookstore's 排行 entrance. */
@RunWith(RobolectricTestRunner.class)
public class SiteRankTest {

    @Test
    public void aCoverInARankTopicOpensTheBookOnTheSite() throws Exception {
        Launch.startServer();
        ReaderApplication.isActive = true;
        Activity home = Launch.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ((BottomNavigationViewEx) home.findViewById(R.id.home_tab_nagvitation)).getBottomNavigationItemViews()[1].performClick();
        Launch.follow(home, 1000);
        home.findViewById(R.id.tv_entrance_rank).performClick();
        Activity ranks = Launch.follow(home, 800);
        shown(ranks, RankActivity.class, R.id.contentView);

        // 男生好评榜's first cover: a book of the site alone
        RecyclerView topics = (RecyclerView) ranks.findViewById(R.id.contentView);
        RecyclerView covers = (RecyclerView) topics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerView);
        assertEquals("江湖旧梦", ((TextView) covers.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        covers.getChildAt(0).performClick();
        Activity detail = Launch.follow(ranks, 300);
        shown(detail, Book360DetailsActivity.class, R.id.layout_bottom_tool);
        assertTrue(until(() -> detail.findViewById(R.id.btn_read).isEnabled()));
        assertEquals("江湖旧梦", title(detail, R.id.tv_bookname));
        assertEquals("墨香阁", title(detail, R.id.book_details_source));
    }
}
