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
import com.book.search.goodsearchbook.data.netbean.NetRecommendShelfBook;
import com.book.search.goodsearchbook.detail.ReaderActivity;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.BookEntryConverter;
import com.book.search.goodsearchbook.utils.TimeFormatUtils;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.qd.book.sp.Launch;
import com.qd.book.sp.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// the reader's clock is the host's clock, which the main looper advances
@Config(qualifiers = "w360dp-h1600dp", instrumentedPackages = "com.book.search.goodsearchbook.detail")
public class MyTabTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Job 1: the login reward, then the reading reward after 30 minutes in the reader; each row is then done. */
    @Test
    public void tasksGiveTheirRewardsOnceEach() throws Exception {
        Launch.startServer();
        Screens.register("13800000181", "secret1", "任务甲");
        read("1001", 31);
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

        Screens.register("13800000182", "secret1", "任务乙");
        read("1001", 10);
        long readTime = AppPreferences.getInstance(app).getReadTime(TimeFormatUtils.getTodayDate());
        assertTrue(readTime >= 600 && readTime < 1800);
        tasks = Launch.follow(Launch.start(new Intent(app, ActivityTask.class)), 1000);
        assertEquals(TimeFormatUtils.formatClock(readTime), button(tasks, 3).getText().toString());
        int toasts = ShadowToast.shownToastCount();
        button(tasks, 3).performClick();
        Launch.follow(tasks, 500);
        assertEquals(toasts, ShadowToast.shownToastCount());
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

    /** Reads a shelf book in the reader for the given minutes and leaves with the back key. */
    private void read(String bookid, int minutes) throws Exception {
        for (NetRecommendShelfBook.ResultBean bean : ApiClient.getApiService(app).getRecommendShelfBook().execute().body().getResult()) {
            if (!DataSupport.isExist(DBBookEntry.class, "bookid = ?", bean.getBookid())) {
                DBBookEntry book = BookEntryConverter.fromRecommendShelfBook(bean);
                DataSupport.saveAll(book.getChapters());
                book.save();
            }
        }
        Activity reader = Launch.start(new Intent(app, ReaderActivity.class).putExtra("bookid", bookid));
        Launch.follow(reader, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Launch.follow(reader, 1000);
    }
}
