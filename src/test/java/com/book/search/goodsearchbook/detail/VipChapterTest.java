package com.book.search.goodsearchbook.detail;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.activity.ActivityLogin;
import com.book.search.goodsearchbook.activity.ActivityRechargeCenter;
import com.book.search.goodsearchbook.data.bean.BookChaptersBean;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.BookEntryConverter;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.google.gson.Gson;
import com.qd.book.sp.Launch;
import com.qd.book.sp.Screens;


import org.cocos2dx.cpp.EngineBookJniIntf;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.ApiServer;
import standin.Billing;
import standin.Wallet;

import static com.book.search.lianzaienginelibrary.R.id.e_reader_view_next_chapter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reader's VIP chapters: the brief page, a direct purchase, the buy sheet. */
@RunWith(RobolectricTestRunner.class)
public class VipChapterTest {
    private static final String TRIAL = "宗门的试炼在寒潭边举行。弟子们要在潭水中坐满一个时辰，许多人半途上岸。林远握着那";
    private Application app;
    private ApiServer server;

    @Before
    public void freshProcess() throws Exception {
        Launch.freshProcess();
        server = Launch.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    /** Registers a user with the given balance and tickets, shelves book 1002 and opens it at its first VIP chapter. */
    private ReaderActivity vipChapter(String phone, int amount, int tickets) throws Exception {
        Screens.register(phone, "secret1", "读者" + phone.substring(9));
        Wallet.credit(server, userId(), amount, tickets);
        ReaderActivity reader = firstVipChapter();
        assertEquals(TRIAL, page(reader));
        return reader;
    }

    /** Shelves book 1002 as the detail's add does, opens it from the shelf and pages on to its first VIP chapter (the third). */
    private ReaderActivity firstVipChapter() throws Exception {
        BookChaptersBean.ResultBean result = ApiClient.getApiService(app).getBookChapters("1002").execute().body().getResult();
        BookEntryConverter.fromBookChaptersBean(result).save();
        DataSupport.saveAll(BookEntryConverter.toChapterEntries(result.getChapters()));
        Activity caller = Robolectric.setupActivity(Activity.class);
        ActivityNavigator.openReaderAndMarkRead(caller, "1002");
        ReaderActivity reader = (ReaderActivity) Launch.follow(caller, 1500);
        Screens.tap(reader, e_reader_view_next_chapter);
        Launch.follow(reader, 300);
        Screens.tap(reader, e_reader_view_next_chapter);
        Launch.follow(reader, 800);
        return reader;
    }

    private String userId() {
        return new Gson().fromJson(AppPreferences.getInstance(app).getUserInfo(), NetUserInfo.class).getResult().getId() + "";
    }

    private NetUserInfo.ResultBean savedUser() {
        return new Gson().fromJson(AppPreferences.getInstance(app).getUserInfo(), NetUserInfo.class).getResult();
    }

    private static String page(Activity reader) {
        EngineBookJniIntf engine = ReflectionHelpers.getField(reader, "jniIntf");
        return new String(engine.getCurrentPageText());
    }

    /** The brief page's buy button, as the engine calls it: 0 buys at once, 1 opens the sheet. */
    private static void buyButton(ReaderActivity reader, int buytype) {
        reader.buyChapter("1002", 2, buytype, 0);
    }

    /** Taps the brief page's buy button (see buyButton) and returns the buy sheet it shows. */
    private static Dialog sheet(ReaderActivity reader, int buytype) throws Exception {
        buyButton(reader, buytype);
        Launch.follow(reader, 300);
        return ShadowDialog.getLatestDialog();
    }

    private static TextView text(Dialog sheet, int id) {
        return (TextView) sheet.findViewById(id);
    }

    /** Enough tickets and balance buy the chapter at once; it renders and the saved balance follows. */
    @Test
    public void enoughBalanceBuysTheChapterAtOnce() throws Exception {
        ReaderActivity reader = vipChapter("13800001501", 40, 5);
        assertEquals("购买成功", Screens.nextToast(() -> buyButton(reader, 0)));
        assertTrue(Screens.until(() -> page(reader).startsWith("宗门的试炼在寒潭边举行") && !page(reader).equals(TRIAL)));
        assertEquals(15, savedUser().getAmount());
        assertEquals(0, savedUser().getGiveticket());
        assertTrue(server.area(Billing.class).bought.get(userId()).contains(1002003L));
    }

    /** A balance too low opens the sheet; an option prices its chapters, the switch and 充值 do their parts. */
    @Test
    public void tooLowABalanceOpensTheBuySheet() throws Exception {
        ReaderActivity reader = vipChapter("13800001502", 20, 0);
        Dialog sheet = sheet(reader, 0);
        assertTrue(sheet.isShowing());
        assertEquals("充值", text(sheet, R.id.dialog_buy_chapter_btn_submit).getText().toString());
        assertEquals("余额不足，请充值", text(sheet, R.id.dialog_buy_chapter_tip_tv).getText().toString());

        RecyclerView options = (RecyclerView) sheet.findViewById(R.id.dialog_buy_chapter_recyclerview);
        assertEquals(4, options.getAdapter().getItemCount());
        options.getChildAt(1).performClick();
        assertTrue(Screens.until(() -> text(sheet, R.id.dialog_buy_chapter_oringe_price).getText().toString().equals("原价:60书币")));
        assertEquals("57书币", text(sheet, R.id.dialog_buy_chapter_totalprice).getText().toString());

        ((CompoundButton) sheet.findViewById(R.id.dialog_buy_auto_charge_switch)).setChecked(true);
        assertTrue(Screens.until(() -> Integer.valueOf(1).equals(server.area(Billing.class).autocharge.get(userId()).get("1002"))));
        assertTrue(AppPreferences.getInstance(app).isAutoCharge());

        text(sheet, R.id.dialog_buy_chapter_btn_submit).performClick();
        assertEquals(ActivityRechargeCenter.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        assertFalse(server.area(Billing.class).bought.containsKey(userId()));
    }

    /** The sheet's 自动购买 is kept for the book: the sheet at its next VIP chapter shows it on. */
    @Test
    public void theNextVipChaptersSheetShowsTheBooksAutoBuySwitch() throws Exception {
        ReaderActivity reader = vipChapter("13800001505", 20, 0);
        Dialog sheet = sheet(reader, 1);
        CompoundButton auto = (CompoundButton) sheet.findViewById(R.id.dialog_buy_auto_charge_switch);
        assertFalse(auto.isChecked());
        // the brief page's own switch (off) is sent first
        assertTrue(Screens.until(() -> Integer.valueOf(0).equals(server.area(Billing.class).autocharge.get(userId()).get("1002"))));
        auto.setChecked(true);
        assertTrue(Screens.until(() -> Integer.valueOf(1).equals(server.area(Billing.class).autocharge.get(userId()).get("1002"))));
        sheet.dismiss();

        Screens.tap(reader, e_reader_view_next_chapter);
        Launch.follow(reader, 800);
        reader.buyChapter("1002", 3, 1, 1);
        Launch.follow(reader, 300);
        Dialog next = ShadowDialog.getLatestDialog();
        assertTrue(next != sheet && next.isShowing());
        assertTrue(((CompoundButton) next.findViewById(R.id.dialog_buy_auto_charge_switch)).isChecked());
    }

    /** The sheet's 购买 buys the chosen option's chapters at its discount. */
    @Test
    public void theSheetBuysTheChosenChapters() throws Exception {
        ReaderActivity reader = vipChapter("13800001503", 100, 0);
        Dialog sheet = sheet(reader, 1);
        RecyclerView options = (RecyclerView) sheet.findViewById(R.id.dialog_buy_chapter_recyclerview);
        options.getChildAt(1).performClick();
        assertTrue(Screens.until(() -> text(sheet, R.id.dialog_buy_chapter_totalprice).getText().toString().equals("57书币")));
        assertEquals("购买", text(sheet, R.id.dialog_buy_chapter_btn_submit).getText().toString());
        assertEquals("购买成功", Screens.nextToast(() -> text(sheet, R.id.dialog_buy_chapter_btn_submit).performClick()));
        assertFalse(sheet.isShowing());
        assertTrue(Screens.until(() -> !page(reader).equals(TRIAL)));
        assertEquals(43, savedUser().getAmount());
        assertEquals(2, server.area(Billing.class).bought.get(userId()).size());
    }

    /** The sheet's 充值 opens the recharge centre; the QQ wallet's answer that it paid closes both. */
    @Test
    public void aPaidRechargeClosesTheCentreAndTheBuySheet() throws Exception {
        ReaderActivity reader = vipChapter("13800001504", 20, 0);
        Dialog sheet = sheet(reader, 0);
        text(sheet, R.id.dialog_buy_chapter_btn_submit).performClick();
        Activity centre = Launch.follow(reader, 300);
        assertEquals(ActivityRechargeCenter.class, centre.getClass());
        Uri callback = Uri.parse(app.getString(R.string.SCHEME_CALLBACK_QQ_PAY) + "://pay");
        Launch.start(new Intent(Intent.ACTION_VIEW, callback).setPackage(app.getPackageName()).putExtra("qqwallet_pay_ret_code", 0));
        assertTrue(Screens.until(centre::isFinishing));
        assertFalse(sheet.isShowing());
    }

    /** Signed out, the buy button opens the login screen. */
    @Test
    public void aSignedOutBuyOpensTheLogin() throws Exception {
        ReaderActivity reader = firstVipChapter();
        buyButton(reader, 0);
        assertEquals(ActivityLogin.class, Launch.follow(reader, 300).getClass());
    }
}
