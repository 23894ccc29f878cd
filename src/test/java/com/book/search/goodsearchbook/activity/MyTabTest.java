package com.book.search.goodsearchbook.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.book.search.goodsearchbook.data.netbean.NetRecommendShelfBook;
import com.book.search.goodsearchbook.detail.ReaderActivity;
import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.BookEntryConverter;
import com.book.search.goodsearchbook.utils.TimeFormatUtils;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.Gson;
import com.qd.book.sp.Launch;
import com.qd.book.sp.Screens;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// the reader's clock is the host's clock, which the main looper advances
@Config(qualifiers = "w360dp-h1600dp", instrumentedPackages = "com.book.search.goodsearchbook.detail")
public class MyTabTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Each test as a fresh start of the app: the process-wide preferences and API client (with its cookies) go. */
    @Before
    public void freshProcess() {
        Launch.freshProcess();
    }

    /** The login reward, then the reading reward after 30 minutes in the reader; each row is then done. */
    @Test
    public void tasksGiveTheirRewardsOnceEach() throws Exception {
        Launch.startServer();
        Activity register = Screens.register("13800000181", "secret1", "任务甲");
        read(register, "1001", 31);
        Activity tasks = Launch.follow(Launch.start(new Intent(app, ActivityTask.class)), 1000);
        claim(tasks, 0, "领取");
        assertEquals("任务完成，获得5书券", Screens.title(tasks, R.id.popview_tip_text));
        claim(tasks, 3, "领取奖励");
        assertEquals("已完成", button(tasks, 0).getText().toString());
        assertEquals("已领取", button(tasks, 3).getText().toString());
        // a claimed row makes no second claim
        int toasts = ShadowToast.shownToastCount();
        button(tasks, 0).performClick();
        button(tasks, 3).performClick();
        Launch.follow(tasks, 500);
        assertEquals(toasts, ShadowToast.shownToastCount());
        Activity account = Launch.follow(Launch.start(new Intent(app, ActivityUserCenter.class)), 1000);
        assertEquals("15书券", Screens.title(account, R.id.activity_usercenter_item_ticket_tv));
    }

    /** Signed out, the login task leads to login and a recharge task to the recharge centre; under 30 minutes read, the reading task claims nothing. */
    @Test
    public void tasksOutOfReachLeadElsewhereOrClaimNothing() throws Exception {
        Launch.startServer();
        Activity tasks = Launch.follow(Launch.start(new Intent(app, ActivityTask.class)), 1000);
        assertEquals("登录领取", button(tasks, 0).getText().toString());
        button(tasks, 0).performClick();
        assertEquals(ActivityLogin.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
        button(tasks, 1).performClick();
        assertEquals(ActivityRechargeCenter.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
        tasks.findViewById(R.id.activity_new_user_task_banner).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());

        read(Screens.register("13800000182", "secret1", "任务乙"), "1001", 10);
        long readTime = AppPreferences.getInstance(app).getReadTime(TimeFormatUtils.getTodayDate());
        assertTrue(readTime >= 600 && readTime < 1800);
        tasks = Launch.follow(Launch.start(new Intent(app, ActivityTask.class)), 1000);
        assertEquals(TimeFormatUtils.formatClock(readTime), button(tasks, 3).getText().toString());
        int toasts = ShadowToast.shownToastCount();
        button(tasks, 3).performClick();
        Launch.follow(tasks, 500);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** The account centre's reading record counts what the reader reported; signed out, the app's message. */
    @Test
    public void readingStatisticsCountWhatWasRead() throws Exception {
        Launch.startServer();
        Activity signedOut = Launch.follow(Launch.start(new Intent(app, ActivityReadExpericence.class)), 2000);
        assertEquals("用户暂无数据或者未登录", Screens.lastToast());
        signedOut.finish();

        Screens.register("13800000183", "secret1", "读者丙");
        Activity account = Launch.follow(Launch.start(new Intent(app, ActivityUserCenter.class)), 1000);
        read(account, "1001", 31);
        account.findViewById(R.id.activity_usercenter_readexperience).performClick();
        Activity record = Launch.follow(account, 1000);
        assertEquals(ActivityReadExpericence.class, record.getClass());
        assertEquals("1", Screens.title(record, R.id.activity_read_experience_reader_days_num_tv));
        assertEquals("1", Screens.title(record, R.id.activity_read_experience_reader_ing_num_tv));
        assertEquals("0", Screens.title(record, R.id.activity_read_experience_reader_over_num_tv));
        assertEquals("31", Screens.title(record, R.id.activity_read_experience_reader_time_num_tv));
        RecyclerView books = record.findViewById(R.id.activity_read_experience_reayclerview);
        assertEquals("山海行记", Screens.title(record, R.id.item_readexperience_bookname));
        assertEquals("阅读1次", Screens.title(record, R.id.item_readexperience_readnum));
        assertEquals(1, books.getAdapter().getItemCount());
        LineData chart = ReflectionHelpers.getField(record.findViewById(R.id.activity_read_linechart), "data");
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(chart.getDataSets().get(0), "values")).size());
    }

    /** The cloud shelf lists the books the user added; 同步 copies the missing one with its chapters; a row opens it. */
    @Test
    public void cloudShelfSyncsTheMissingBooks() throws Exception {
        Launch.startServer();
        Screens.register("13800000184", "secret1", "读者丁");
        seedShelf();
        // as the detail screen reports a book added to the shelf
        ApiClient.getApiService(app).addBookshelf("1001").execute();
        ApiClient.getApiService(app).addBookshelf("1003").execute();

        Activity shelf = Launch.follow(Launch.start(new Intent(app, ActivityBookNetShelf.class)), 1000);
        RecyclerView list = shelf.findViewById(R.id.activity_net_bookshelf_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        shelf.findViewById(R.id.btn_netbook_shelf_tongbu).performClick();
        Launch.follow(shelf, 1000);
        assertEquals("同步完毕", Screens.title(shelf, R.id.btn_netbook_shelf_tongbu));
        assertEquals(1, DataSupport.where("bookid = ?", "1001").count(DBBookEntry.class));
        assertEquals(1, DataSupport.where("bookid = ?", "1003").count(DBBookEntry.class));
        assertEquals(3, DataSupport.where("bookid = ?", "1003").count(DBChapterEntry.class));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(shelf).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1003", opened.getStringExtra("bookid"));
    }

    /** The push registration subscribes the app's topics and login sets the alias; the server's messages are listed. */
    @Test
    public void pushRegistersAndMessagesAreListed() throws Exception {
        Launch.startServer();
        assertTrue(AppPreferences.getInstance(app).hasRegId());
        assertTrue(MiPushClient.getAllTopic(app).containsAll(Arrays.asList("书架书籍更新提醒", "free_book_push", "new_book_push", "servers_push")));
        Screens.register("13800000185", "secret1", "读者戊");
        Activity login = Launch.start(new Intent(app, ActivityLogin.class));
        Screens.type(login, R.id.login_edt_phonenum, "13800000185");
        Screens.type(login, R.id.login_edt_code, "secret1");
        login.findViewById(R.id.login_btn_login).performClick();
        Launch.follow(login, 1000);
        String id = new Gson().fromJson(AppPreferences.getInstance(app).getUserInfo(), NetUserInfo.class).getResult().getId() + "";
        assertTrue(MiPushClient.getAllAlias(app).contains(id));

        Activity tasks = Launch.follow(Launch.start(new Intent(app, ActivityTask.class)), 1000);
        claim(tasks, 0, "领取");
        Activity messages = Launch.follow(Launch.start(new Intent(app, ActivityMsg.class)), 1000);
        assertEquals("任务奖励", Screens.title(messages, R.id.notify_msg_title));
        assertEquals("完成任务「每日登录」，获得5书券。", Screens.title(messages, R.id.notify_msg_desc));
        assertTrue(Screens.title(messages, R.id.notify_msg_time).startsWith(TimeFormatUtils.getTodayDate()));
    }

    private void claim(Activity tasks, int row, String label) throws Exception {
        assertEquals(label, button(tasks, row).getText().toString());
        button(tasks, row).performClick();
        Launch.follow(tasks, 1000);
        assertEquals("领取成功", Screens.lastToast());
    }

    private TextView button(Activity tasks, int row) {
        RecyclerView list = tasks.findViewById(R.id.activity_new_user_task_recyclerview);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_user_task_done);
    }

    /** The shelf as the first start seeds it with the recommended books (BookShelfFragment.fetchRecommendBooks). */
    private void seedShelf() throws Exception {
        for (NetRecommendShelfBook.ResultBean bean : ApiClient.getApiService(app).getRecommendShelfBook().execute().body().getResult()) {
            if (!DataSupport.isExist(DBBookEntry.class, "bookid = ?", bean.getBookid())) {
                DBBookEntry book = BookEntryConverter.fromRecommendShelfBook(bean);
                DataSupport.saveAll(book.getChapters());
                book.save();
            }
        }
    }

    /** Opens a shelf book as the shelf does, reads it for the given minutes and leaves with the back key. */
    private void read(Activity from, String bookid, int minutes) throws Exception {
        seedShelf();
        ActivityNavigator.openReaderAndMarkRead(from, bookid);
        Activity reader = Launch.follow(from, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Launch.follow(reader, 1000);
    }
}
