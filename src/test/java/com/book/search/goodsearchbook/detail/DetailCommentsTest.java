package com.book.search.goodsearchbook.detail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.bookcomment.ActivityBookComment;
import com.book.search.goodsearchbook.bookcomment.ActivityBookCommentAll;
import com.book.search.goodsearchbook.bookcomment.CommentAdapter;
import com.book.search.goodsearchbook.bookcomment.CommentsTest;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.book.search.goodsearchbook.utils.BookEntryConverter;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.book.search.goodsearchbook.utils.api.ApiService;
import com.google.gson.Gson;
import com.qd.book.sp.Launch;
import com.qd.book.sp.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DetailCommentsTest {

    @Test
    public void detailShowsNewestCommentsAndOpensTheCommentScreens() throws Exception {
        Launch.startServer();
        Application app = RuntimeEnvironment.getApplication();
        CommentsTest.signIn("13800001611", "读者庚");
        ApiService api = ApiClient.getApiService(app);
        for (int i = 1; i <= 7; i++) {
            Map<String, String> sent = new HashMap<>();
            sent.put("bookid", "1003");
            sent.put("comment", "评论" + i);
            sent.put("ratingstarnum", "4.0");
            api.addBookComment(BookEntryConverter.buildJsonBody(sent)).execute();
        }
        NetBook book = api.searchBooks("城南", "0", app.getPackageName()).execute().body().getResult().getBooks().getData().get(0);
        // as ActivityNavigator.openBookByNet opens a book that is not on the shelf
        Intent intent = new Intent(app, BookDetailActivity.class).putExtra("bookinfo", new Gson().toJson(book));
        Activity detail = Launch.follow(Launch.start(intent), 1500);

        assertEquals("7条评论", Screens.title(detail, R.id.book_comment_nums_tv));
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recyclerview_comment);
        CommentAdapter rows = (CommentAdapter) list.getAdapter();
        assertEquals(6, rows.getData().size());
        assertEquals("评论7", rows.getData().get(0).getComment());
        // a like holds when its row is bound again
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_book_comment_btn_zan).performClick();
        Launch.follow(detail, 1000);
        rows.notifyDataSetChanged();
        Launch.follow(detail, 100);
        assertFalse(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_book_comment_btn_zan).isEnabled());
        assertEquals("1", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_book_comment_zannums)).getText().toString());

        detail.findViewById(R.id.book_details_all_comment).performClick();
        Activity all = Launch.follow(detail, 1000);
        assertEquals(ActivityBookCommentAll.class, all.getClass());
        assertEquals("7条", Screens.title(all, R.id.book_comment_header_nums));

        TextView circle = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_book_comment_all);
        assertEquals("书评圈", circle.getText().toString());
        circle.performClick();
        assertEquals(ActivityBookCommentAll.class, Launch.follow(detail, 500).getClass());

        detail.findViewById(R.id.book_comment_write_tv).performClick();
        Activity review = Launch.follow(detail, 500);
        assertEquals(ActivityBookComment.class, review.getClass());
        assertTrue(review.findViewById(R.id.book_comment_btn_submit).isShown());
    }
}
