package com.book.search.goodsearchbook.bookcomment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.activity.ActivityLogin;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.netbean.NetBookCommentBean;
import com.book.search.goodsearchbook.data.netbean.NetRecommendShelfBook;
import com.book.search.goodsearchbook.detail.ReaderActivity;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.BookEntryConverter;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.book.search.goodsearchbook.utils.api.ApiService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qd.book.sp.Launch;
import com.qd.book.sp.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    private Application app;

    @Before
    public void start() throws Exception {
        // each test is a fresh start of the app: a new API client, without the cookies of an earlier test's user
        Launch.freshProcess();
        Launch.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    /** Registers through the register screen and waits for its reply (a cold start can take longer than the screen's wait). */
    public static void signIn(String phone, String nickname) throws Exception {
        Activity register = Screens.register(phone, "secret1", nickname);
        for (int i = 0; i < 100 && !AppPreferences.getInstance(RuntimeEnvironment.getApplication()).isLoggedIn(); i++) {
            Launch.follow(register, 100);
        }
    }

    private ApiService api() {
        return ApiClient.getApiService(app);
    }

    private static okhttp3.RequestBody body(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return BookEntryConverter.buildJsonBody(map);
    }

    private List<NetBookCommentBean> comments(String bookid) throws Exception {
        return api().getAllComments(body("bookid", bookid, "page", "0")).execute().body().getResult().getComments().getData();
    }

    private static String repeat(char c, int n) {
        return new String(new char[n]).replace('\0', c);
    }

    /** Types one character with the cursor at the given place, as the keyboard does; gives the cursor after it. */
    private static int typeAt(Activity screen, int id, String start, int at, char c) {
        EditText edit = (EditText) screen.findViewById(id);
        edit.setText(start);
        edit.setSelection(at);
        edit.getText().insert(edit.getSelectionStart(), String.valueOf(c));
        return edit.getSelectionStart();
    }

    private static View row(Activity screen, int recycler, int position) {
        return ((RecyclerView) screen.findViewById(recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Scrolls the list to its end as the user does, first with the network down (the next page is lost and its footer
     * offers it again, tapped once the network is back), then to each size.
     */
    private void pagesThrough(Activity screen, RecyclerView list, int... sizes) throws Exception {
        String url = app.getSharedPreferences("goodsearchbookconf", 0).getString("baseurl", "");
        for (String base : new String[]{"http://127.0.0.1:1/", url}) {
            app.getSharedPreferences("goodsearchbookconf", 0).edit().putString("baseurl", base).commit();
            ReflectionHelpers.setStaticField(ApiClient.class, "apiService", null);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Launch.follow(screen, 1000);
        }
        TextView footer = (TextView) list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        assertEquals("加载失败，点击重试", footer.getText().toString());
        assertEquals("获取数据失败", Screens.lastToast());
        footer.performClick();
        for (int size : sizes) {
            Launch.follow(screen, 1000);
            assertEquals(size, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
    }

    @Test
    public void reviewWithRatingIsPosted() throws Exception {
        signIn("13800001601", "读者甲");
        Activity screen = Launch.start(new Intent(app, ActivityBookComment.class).putExtra("bookid", "1003"));
        ((MaterialRatingBar) screen.findViewById(R.id.book_comment_ratingbar)).setRating(4);
        Screens.type(screen, R.id.book_comment_edt, "老街的四季写得真好");
        assertEquals("9/300", Screens.title(screen, R.id.book_comment_words_tip_tv));
        screen.findViewById(R.id.book_comment_btn_submit).performClick();
        Launch.follow(screen, 1000);
        assertEquals("评论成功", Screens.lastToast());
        assertTrue(screen.isFinishing());
        NetBookCommentBean posted = comments("1003").get(0);
        assertEquals("老街的四季写得真好", posted.getComment());
        assertEquals(4f, posted.getRatingstartnum(), 0);
        assertEquals("读者甲", posted.getUser().getUsername());
    }

    @Test
    public void signedOutPostingOpensLogin() throws Exception {
        Activity review = Launch.start(new Intent(app, ActivityBookComment.class).putExtra("bookid", "1004"));
        review.findViewById(R.id.book_comment_btn_submit).performClick();
        assertEquals("评论不能为空", Screens.lastToast());
        Screens.type(review, R.id.book_comment_edt, "好看");
        Launch.follow(review, 100);
        review.findViewById(R.id.book_comment_btn_submit).performClick();
        assertEquals(ActivityLogin.class, Launch.follow(review, 1000).getClass());
        for (NetBookCommentBean posted : comments("1004")) assertFalse(posted.getComment().equals("好看"));

        Activity reply = Launch.start(new Intent(app, ActivityBookCommentReplay.class).putExtra("commentjson",
                "{\"id\":1,\"bookid\":\"1004\",\"comment\":\"好看\",\"user\":{\"username\":\"读者\"}}"));
        Screens.type(reply, R.id.book_comment_edt_replay, "同感");
        reply.findViewById(R.id.book_comment_btn_replay).performClick();
        assertEquals(ActivityLogin.class, Launch.follow(reply, 500).getClass());
    }

    @Test
    public void textIsHeldTo300Characters() throws Exception {
        Activity review = Launch.start(new Intent(app, ActivityBookComment.class).putExtra("bookid", "1003"));
        // the character typed goes, and the cursor stays where it was (at the end, at the start)
        assertEquals(300, typeAt(review, R.id.book_comment_edt, repeat('书', 300), 300, '好'));
        assertEquals(repeat('书', 300), Screens.title(review, R.id.book_comment_edt));
        assertEquals("300/300", Screens.title(review, R.id.book_comment_words_tip_tv));
        assertEquals("字数超过300字", Screens.lastToast());
        assertEquals(0, typeAt(review, R.id.book_comment_edt, repeat('书', 300), 0, '好'));
        assertEquals(repeat('书', 300), Screens.title(review, R.id.book_comment_edt));

        Activity reply = Launch.start(new Intent(app, ActivityBookCommentReplay.class).putExtra("commentjson",
                "{\"id\":1,\"bookid\":\"1003\",\"comment\":\"好看\",\"user\":{\"username\":\"读者\"}}"));
        assertEquals(300, typeAt(reply, R.id.book_comment_edt_replay, repeat('评', 300), 300, '论'));
        assertEquals(repeat('评', 300), Screens.title(reply, R.id.book_comment_edt_replay));
        assertEquals("300/300", Screens.title(reply, R.id.book_comment_replay_tipwords));
        assertEquals(0, typeAt(reply, R.id.book_comment_edt_replay, repeat('评', 300), 0, '论'));
    }

    @Test
    public void allCommentsOfABook() throws Exception {
        signIn("13800001602", "读者乙");
        api().addBookComment(body("bookid", "1004", "comment", "图书馆那段很动人", "ratingstarnum", "5.0")).execute();
        api().addBookComment(body("bookid", "1004", "comment", "这章太短", "type", "1", "ratingstarnum", "0",
                "chaptertitle", "第二章", "currentChapterIndex", "1")).execute();

        Activity all = Launch.follow(Launch.start(new Intent(app, ActivityBookCommentAll.class).putExtra("bookid", "1004")), 1000);
        assertEquals("云上书店", Screens.title(all, R.id.book_comment_header_bookname));
        assertEquals("木子", Screens.title(all, R.id.book_comment_header_author));
        assertEquals("2条", Screens.title(all, R.id.book_comment_header_nums));
        View newest = row(all, R.id.book_comment_all_recyclerview, 1);
        assertEquals("这章太短", ((TextView) newest.findViewById(R.id.item_book_comment_content)).getText().toString());
        assertEquals("来自:章节吐槽", ((TextView) newest.findViewById(R.id.item_book_comment_from)).getText().toString());
        assertEquals("图书馆那段很动人", ((TextView) row(all, R.id.book_comment_all_recyclerview, 2).findViewById(R.id.item_book_comment_content)).getText().toString());
    }

    @Test
    public void allCommentsArePaged() throws Exception {
        signIn("13800001607", "读者庚");
        for (int i = 1; i <= 41; i++) {
            api().addBookComment(body("bookid", "1007", "comment", "评论" + i, "ratingstarnum", "3.0")).execute();
        }
        Activity all = Launch.follow(Launch.start(new Intent(app, ActivityBookCommentAll.class).putExtra("bookid", "1007")), 1000);
        RecyclerView list = (RecyclerView) all.findViewById(R.id.book_comment_all_recyclerview);
        pagesThrough(all, list, 40, 41);
        assertEquals("评论1", ((CommentAllAdapter) list.getAdapter()).getData().get(40).getComment());
    }

    @Test
    public void likeFromARowOncePerUser() throws Exception {
        signIn("13800001603", "读者丙");
        api().addBookComment(body("bookid", "1006", "comment", "月色写得美", "ratingstarnum", "4.0")).execute();
        Intent intent = new Intent(app, ActivityBookCommentAll.class).putExtra("bookid", "1006");

        Activity all = Launch.follow(Launch.start(intent), 1000);
        View zan = row(all, R.id.book_comment_all_recyclerview, 1).findViewById(R.id.item_book_comment_btn_zan);
        zan.performClick();
        assertFalse(zan.isEnabled());
        Launch.follow(all, 1000);
        assertEquals("点赞成功", Screens.lastToast());
        // the row bound again (as when scrolled off and back) keeps the like and its count
        ((RecyclerView) all.findViewById(R.id.book_comment_all_recyclerview)).getAdapter().notifyDataSetChanged();
        Launch.follow(all, 100);
        assertFalse(row(all, R.id.book_comment_all_recyclerview, 1).findViewById(R.id.item_book_comment_btn_zan).isEnabled());
        assertEquals("1", ((TextView) row(all, R.id.book_comment_all_recyclerview, 1).findViewById(R.id.item_book_comment_zannums)).getText().toString());

        Activity again = Launch.follow(Launch.start(intent), 1000);
        View row = row(again, R.id.book_comment_all_recyclerview, 1);
        row.findViewById(R.id.item_book_comment_btn_zan).performClick();
        Launch.follow(again, 1000);
        assertEquals("点赞失败,请检查网络", Screens.lastToast());
        assertEquals("1", ((TextView) row.findViewById(R.id.item_book_comment_zannums)).getText().toString());
        assertEquals(1, comments("1006").get(0).getZannum());
    }

    @Test
    public void commentWithRepliesReplyAndLike() throws Exception {
        signIn("13800001604", "读者丁");
        api().addBookComment(body("bookid", "1002", "comment", "旧梦终醒", "ratingstarnum", "5.0")).execute();
        Activity all = Launch.follow(Launch.start(new Intent(app, ActivityBookCommentAll.class).putExtra("bookid", "1002")), 1000);

        row(all, R.id.book_comment_all_recyclerview, 1).performClick();
        Activity reply = Launch.follow(all, 1000);
        assertEquals(ActivityBookCommentReplay.class, reply.getClass());
        assertEquals("旧梦终醒", Screens.title(reply, R.id.item_book_comment_content));
        assertEquals("0条回复", Screens.title(reply, R.id.book_comment_replay_header_nums));
        Screens.type(reply, R.id.book_comment_edt_replay, "同感");
        reply.findViewById(R.id.book_comment_btn_replay).performClick();
        Launch.follow(reply, 1000);
        assertEquals("回复成功", Screens.lastToast());
        assertTrue(reply.isFinishing());

        all = Launch.follow(Launch.start(new Intent(app, ActivityBookCommentAll.class).putExtra("bookid", "1002")), 1000);
        row(all, R.id.book_comment_all_recyclerview, 1).performClick();
        reply = Launch.follow(all, 1000);
        assertEquals("1条回复", Screens.title(reply, R.id.book_comment_replay_header_nums));
        assertEquals("被浏览1次", Screens.title(reply, R.id.item_book_comment_visit));
        View replied = row(reply, R.id.book_comment_replay_recyclerview, 1);
        assertEquals("同感", ((TextView) replied.findViewById(R.id.item_book_comment_content)).getText().toString());
        reply.findViewById(R.id.item_book_comment_btn_zan).performClick();
        Launch.follow(reply, 1000);
        assertEquals("1", Screens.title(reply, R.id.item_book_comment_zannums));
    }

    @Test
    public void repliesArePaged() throws Exception {
        signIn("13800001605", "读者戊");
        api().addBookComment(body("bookid", "1001", "comment", "开篇好", "ratingstarnum", "3.0")).execute();
        NetBookCommentBean comment = comments("1001").get(0);
        for (int i = 1; i <= 41; i++) {
            api().replyComment(body("bookid", "1001", "comment", "回复" + i, "pid", comment.getId() + "")).execute();
        }
        Activity reply = Launch.follow(Launch.start(new Intent(app, ActivityBookCommentReplay.class)
                .putExtra("commentjson", new Gson().toJson(comment))), 1000);
        RecyclerView list = (RecyclerView) reply.findViewById(R.id.book_comment_replay_recyclerview);
        CommentAllAdapter adapter = (CommentAllAdapter) list.getAdapter();
        assertEquals(20, adapter.getData().size());
        // scrolled to the end, the next page is loaded and added, to the last page
        pagesThrough(reply, list, 40, 41);
        assertEquals("回复41", adapter.getData().get(40).getComment());
        assertEquals(42, adapter.getItemCount());
    }

    @Test
    public void readersDialogListsAndPostsComplaintsAndComments() throws Exception {
        signIn("13800001606", "读者己");
        for (NetRecommendShelfBook.ResultBean bean : api().getRecommendShelfBook().execute().body().getResult()) {
            DBBookEntry book = BookEntryConverter.fromRecommendShelfBook(bean);
            DataSupport.saveAll(book.getChapters());
            book.save();
        }
        ReaderActivity reader = (ReaderActivity) Launch.start(new Intent(app, ReaderActivity.class).putExtra("bookid", "1005"));
        Launch.follow(reader, 1500);
        reader.shitsChapter(); // as the engine does from its menu
        Launch.follow(reader, 1000);
        CommentDialog dialog = ReflectionHelpers.getField(reader, "commentPopup");
        assertTrue(dialog.isShowing());
        BaseCommentFragment chapterTab = ReflectionHelpers.getField(dialog, "complaintFragment");
        BaseCommentFragment bookTab = ReflectionHelpers.getField(dialog, "commentFragment");
        assertEquals("本章节无吐槽", ((TextView) chapterTab.getView().findViewById(R.id.dialog_shits_none_comment_tip)).getText().toString());
        assertEquals("书籍暂无评论,我来抢沙发", ((TextView) bookTab.getView().findViewById(R.id.dialog_shits_none_comment_tip)).getText().toString());

        Screens.type(reader, R.id.dialog_shits_bottom_replay_edt, "这章节奏真快");
        reader.findViewById(R.id.dialog_shits_bottom_replay_title).performClick();
        Launch.follow(reader, 1000);
        assertEquals("吐槽成功", Screens.lastToast());
        assertFalse(dialog.isShowing());

        reader.shitsChapter();
        Launch.follow(reader, 1000);
        dialog = ReflectionHelpers.getField(reader, "commentPopup");
        chapterTab = ReflectionHelpers.getField(dialog, "complaintFragment");
        assertEquals("这章节奏真快", chapterTab.adapter.getData().get(0).getComment());
        ((android.support.design.widget.TabLayout) reader.findViewById(R.id.dialog_shits_tablayout)).getTabAt(1).select();
        Launch.follow(reader, 500);
        assertEquals("评论", Screens.title(reader, R.id.dialog_shits_bottom_replay_title));
        Screens.type(reader, R.id.dialog_shits_bottom_replay_edt, "整本都喜欢");
        reader.findViewById(R.id.dialog_shits_bottom_replay_title).performClick();
        Launch.follow(reader, 1000);
        assertEquals("评论成功", Screens.lastToast());
        List<NetBookCommentBean> posted = comments("1005");
        assertEquals(0, posted.get(0).getType());
        assertEquals(1, posted.get(1).getType());
        assertEquals("第一章 初见", posted.get(1).getChaptertitle());

        // the book's comments in the dialog are paged
        for (int i = 1; i <= 40; i++) {
            api().addBookComment(body("bookid", "1005", "comment", "评论" + i, "ratingstarnum", "0")).execute();
        }
        reader.shitsChapter();
        Launch.follow(reader, 1000);
        ((android.support.design.widget.TabLayout) reader.findViewById(R.id.dialog_shits_tablayout)).getTabAt(1).select();
        bookTab = ReflectionHelpers.getField(ReflectionHelpers.getField(reader, "commentPopup"), "commentFragment");
        pagesThrough(reader, bookTab.recyclerView, 40, 41);
    }
}
