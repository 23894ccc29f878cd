package com.mivaza.book;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.book.search.goodsearchbook.binding.ActivitySearch360Binding;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.search.SearchResultActivity;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.mivaza.book.search.Book360SearchActivity;
import com.mivaza.book.search.Book360SearchActivity2;
import com.qd.book.sp.Launch;
import com.qd.book.sp.R;


import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static com.qd.book.sp.Screens.find;
import static com.qd.book.sp.Screens.shown;
import static com.qd.book.sp.Screens.tap;
import static com.qd.book.sp.Screens.title;
import static com.qd.book.sp.Screens.type;
import static com.qd.book.sp.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The outside site's searches: the web search page from 全网搜索, and the in-app search list. */
@RunWith(RobolectricTestRunner.class)
public class SiteSearchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        Launch.freshProcess();
        Launch.startServer();
    }

    @Test
    public void allWebSearchShowsTheSitesPageWhoseBookLinksOpenTheBook() throws Exception {
        Activity result = Launch.follow(Launch.start(new Intent(app, SearchResultActivity.class).putExtra("keys", "沈砚")), 300);
        tap(result, R.id.activity_loadmore_to360search);
        Activity site = Launch.follow(result, 300);
        WebView web = find(shown(site, Book360SearchActivity2.class, R.id.container), WebView.class);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(AppPreferences.getInstance(app).getSiteUrl() + "mbook/index.php?q=%E6%B2%88%E7%A0%9A&src=sohome&a=search", url);

        // the page the web view shows: its links to the two books by the author
        List<String> links = new ArrayList<>();
        for (Element a : Jsoup.parse(new URL(url), 5000).select("ul.result a[href]")) links.add(a.attr("href"));
        assertEquals(2, links.size());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, links.get(0)));
        Intent detail = shadowOf(site).getNextStartedActivity();
        assertEquals(Book360DetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7001", detail.getStringExtra("bid"));
        // a link to another of the site's pages stays in the web view
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, links.get(0).replace("a=detail", "a=sources")));
        assertNull(shadowOf(site).getNextStartedActivity());

        // a shelved book opens in the outside-site reader
        DBBookEntry shelved = new DBBookEntry();
        shelved.setBookId("7004");
        shelved.setBookname("夜航船");
        shelved.save();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, links.get(1)));
        Intent reader = shadowOf(site).getNextStartedActivity();
        assertEquals(Reader360Activity.class.getName(), reader.getComponent().getClassName());
        assertEquals("7004", reader.getStringExtra("bookid"));
    }

    @Test
    public void inAppSearchListsTheSitesBooksAndARowOpensTheBook() throws Exception {
        Activity search = Launch.start(new Intent(app, Book360SearchActivity.class).putExtra("keyword", "沈砚"));
        RecyclerView list = (RecyclerView) search.findViewById(R.id.recyclerView_result);
        assertTrue(until(() -> list.getAdapter().getItemCount() >= 2));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        assertEquals("青灯夜话", title(row(list, 0), R.id.tv_title));
        assertEquals("沈砚", title(row(list, 0), R.id.tv_author));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_finish).getVisibility());
        assertEquals("夜航船", title(row(list, 1), R.id.tv_title));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_finish).getVisibility());

        row(list, 0).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(Book360DetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7001", detail.getStringExtra("bid"));

        // new keys from the box replace the list; keys the site has nothing for show the no-result text
        type(search, R.id.et, "江湖");
        tap(search, R.id.tv_search);
        assertTrue(until(() -> list.getAdapter().getItemCount() == 1));
        type(search, R.id.et, "无此书");
        tap(search, R.id.tv_search);
        ActivitySearch360Binding binding = ReflectionHelpers.getField(search, "binding");
        assertTrue(until(() -> binding.noResultText.isShown()));
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }
}
