package com.book.search.goodsearchbook.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import android.os.Bundle;
import com.google.gson.JsonObject;
import com.qd.book.sp.Launch;
import com.qd.book.sp.Screens;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import standin.ApiServer;
import standin.Billing;
import standin.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The recharge centre and the user centre's charge screens: recharge and consumption records, per-book auto-charge. */
@RunWith(RobolectricTestRunner.class)
public class ChargeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void freshProcess() throws Exception {
        Launch.freshProcess();
        server = Launch.startServer();
    }

    private Activity rechargeCentre() throws Exception {
        Activity centre = Launch.start(new Intent(app, ActivityRechargeCenter.class));
        RecyclerView tiers = centre.findViewById(R.id.activity_chargecenter_recyclerview);
        assertTrue(Screens.until(() -> tiers.getChildCount() == 4));
        return centre;
    }

    private List<JsonObject> orders() {
        String id = new Gson().fromJson(AppPreferences.getInstance(app).getUserInfo(), NetUserInfo.class).getResult().getId() + "";
        return server.area(Billing.class).orders.get(id);
    }

    /** A tier, then a VIP card, chosen and paid for: each order is posted and kept unpaid. */
    @Test
    public void aChosenTierOrVipCardIsOrderedUnpaid() throws Exception {
        Screens.register("13800001511", "secret1", "充值甲");
        Activity centre = rechargeCentre();
        RecyclerView tiers = centre.findViewById(R.id.activity_chargecenter_recyclerview);
        assertEquals("50元", ((TextView) tiers.getChildAt(2).findViewById(R.id.charge_item_price)).getText().toString());
        assertEquals("150.0元", Screens.title(centre, R.id.year_vip_price));
        tiers.getChildAt(2).performClick();
        Screens.tap(centre, R.id.activity_chargecenter_wechatpay);
        assertTrue(Screens.until(() -> orders() != null));
        JsonObject order = orders().get(0);
        assertEquals(50f, order.get("orderamount").getAsFloat(), 0f);
        assertEquals("微信", order.get("payname").getAsString());
        assertEquals(0, order.get("orderstatus").getAsInt());

        Screens.tap(centre, R.id.activity_chargecenter_year_vip);
        Screens.tap(centre, R.id.activity_chargecenter_alipay);
        assertTrue(Screens.until(() -> orders().size() == 2));
        assertEquals(150f, orders().get(1).get("orderamount").getAsFloat(), 0f);
        assertEquals(0, orders().get(1).get("orderstatus").getAsInt());
    }

    /** The app's API client (with its session) and base URL, kept while the server is out of reach. */
    private Object client;
    private String url;

    /** Takes the API server out of reach (a port nothing listens on, as with no network) or back. */
    private void reachable(boolean yes) {
        android.content.SharedPreferences conf = app.getSharedPreferences("goodsearchbookconf", 0);
        if (!yes) {
            client = ReflectionHelpers.getStaticField(ApiClient.class, "apiService");
            url = conf.getString("baseurl", "");
        }
        conf.edit().putString("baseurl", yes ? url : "http://127.0.0.1:9/").commit();
        ReflectionHelpers.setStaticField(ApiClient.class, "apiService", yes ? client : null);
    }

    /** With no charge data (its load failed), a pay button asks for an amount and orders nothing. */
    @Test
    public void aPayWithoutTheChargeDataAsksForAnAmount() throws Exception {
        Screens.register("13800001515", "secret1", "充值戊");
        reachable(false);
        Activity centre = Launch.start(new Intent(app, ActivityRechargeCenter.class));
        assertTrue(Screens.until(() -> "获取充值数据失败".equals(Screens.lastToast())));
        Screens.tap(centre, R.id.activity_chargecenter_wechatpay);
        assertEquals("请选择充值金额", Screens.lastToast());
        assertFalse(centre.isFinishing());
        reachable(true);
    }

    /** Signed out, a pay button opens the login screen and orders nothing. */
    @Test
    public void aSignedOutPayOpensTheLogin() throws Exception {
        int ordering = server.area(Billing.class).orders.size();
        Activity centre = rechargeCentre();
        Screens.tap(centre, R.id.activity_chargecenter_qqpay);
        assertEquals(ActivityLogin.class, Launch.follow(centre, 300).getClass());
        assertEquals(ordering, server.area(Billing.class).orders.size());
    }

    private String userId() {
        return new Gson().fromJson(AppPreferences.getInstance(app).getUserInfo(), NetUserInfo.class).getResult().getId() + "";
    }

    /** Posts a call as the app's screens do (what the reader and the recharge centre send). */
    private JsonObject post(String path, Object... keysAndValues) throws Exception {
        Map<String, Object> sent = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) sent.put((String) keysAndValues[i], keysAndValues[i + 1]);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(sent));
        return ApiClient.getApiService(app).postForJsonObject(path, body).execute().body();
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The recharge records list the user's orders, unpaid; the consumption records the chapters bought per book. */
    @Test
    public void recordsListTheOrdersAndTheChaptersBought() throws Exception {
        Screens.register("13800001513", "secret1", "充值丙");
        Wallet.credit(server, userId(), 100, 0);
        assertEquals(200, post("app/searchbook/buychapters", "chapterid", 1002003, "index", 1, "appid", app.getPackageName()).get("status").getAsInt());
        post("app/usercenter/melvotia", "appid", app.getPackageName(), "platform", "Android", "paymode", "2", "chargeamount", "30");

        Activity history = Launch.start(new Intent(app, ActivityChargeHistory.class));
        RecyclerView orders = history.findViewById(R.id.activity_order__recyclerview);
        assertTrue(Screens.until(() -> orders.getChildCount() == 1));
        assertEquals("30.0元", text(orders, 0, R.id.history_order_amount));
        assertEquals(orders().get(0).get("ordernum").getAsString(), text(orders, 0, R.id.history_order_num));
        assertEquals("支付宝", text(orders, 0, R.id.history_order_payname));
        assertEquals("未支付", text(orders, 0, R.id.history_order_status));

        Activity spent = Launch.start(new Intent(app, ActivityBuyChapterList.class));
        RecyclerView books = spent.findViewById(R.id.activity_order__recyclerview);
        assertTrue(Screens.until(() -> books.getChildCount() == 1));
        assertEquals("星河旧梦", text(books, 0, R.id.history_buy_bookname));
        assertEquals("57", text(books, 0, R.id.history_total_amount));
    }

    /** The books set to auto-charge are listed with their switch; flipping one posts it and the list follows. */
    @Test
    public void perBookAutoChargeListsAndSwitches() throws Exception {
        Screens.register("13800001514", "secret1", "充值丁");
        post("app/usercenter/autocharge", "bookid", "1002", "status", 1);
        post("app/usercenter/autocharge", "bookid", "1001", "status", 0);
        Activity list = Launch.start(new Intent(app, ActivityUserBookAutoCharge.class));
        RecyclerView books = list.findViewById(R.id.activity_book_autocharge_recyclerview);
        assertTrue(Screens.until(() -> books.getChildCount() >= 2));
        assertEquals("星河旧梦", text(books, 0, R.id.item_book_autocharge_bookname));
        android.widget.CompoundButton first = books.getChildAt(0).findViewById(R.id.item_book_autocharge_switch);
        assertTrue(first.isChecked());
        assertFalse(((android.widget.CompoundButton) books.getChildAt(1).findViewById(R.id.item_book_autocharge_switch)).isChecked());
        first.setChecked(false);
        assertTrue(Screens.until(() -> server.area(Billing.class).autocharge.get(userId()).get("1002") == 0));
    }

    /** Out of reach, a failed next page of the auto-charge list says so, and its footer asks for that page again. */
    @Test
    public void aFailedAutoChargePageIsAskedAgain() throws Exception {
        Screens.register("13800001516", "secret1", "充值己");
        for (int book = 1101; book <= 1111; book++) post("app/usercenter/autocharge", "bookid", "" + book, "status", 1);
        Activity list = Launch.start(new Intent(app, ActivityUserBookAutoCharge.class));
        RecyclerView books = list.findViewById(R.id.activity_book_autocharge_recyclerview);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) books.getAdapter();
        assertTrue(Screens.until(() -> rows.getData().size() == 10));
        reachable(false);
        books.scrollToPosition(10);
        assertTrue(Screens.until(() -> "加载失败".equals(Screens.lastToast())));
        reachable(true);
        View footer = books.getLayoutManager().findViewByPosition(10);
        footer.performClick();
        assertTrue(Screens.until(() -> rows.getData().size() == 11));
    }

    /** The WeChat app's answer to a pay request, sent to the app's WXPayEntryActivity through the SDK's channel. */
    private void wechatPays(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = "com.qd.book.sp.wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp?appid=" + app.getString(R.string.WECHAT_APPID);
        args.bundle = bundle;
        MMessageActV2.send(app, args);
    }

    /** A cancelled WeChat pay leaves the recharge centre open; a paid one closes it. */
    @Test
    public void theWalletsAnswerClosesTheCentreOnlyWhenPaid() throws Exception {
        Activity centre = rechargeCentre();
        wechatPays(-2);
        Activity entry = Launch.follow(centre, 300);
        assertEquals("com.qd.book.sp.wxapi.WXPayEntryActivity", entry.getClass().getName());
        assertTrue(entry.isFinishing());
        assertFalse(centre.isFinishing());
        wechatPays(0);
        Launch.follow(centre, 300);
        assertTrue(centre.isFinishing());
    }
}
