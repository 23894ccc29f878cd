package com.book.search.goodsearchbook.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.ReaderApplication;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qd.book.sp.Launch;
import com.qd.book.sp.Screens;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.ApiServer;
import standin.Billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The recharge centre: tiers and VIP cards, an order posted for the payment plugin. */
@RunWith(RobolectricTestRunner.class)
public class RechargeCenterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void freshProcess() throws Exception {
        ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
        ReflectionHelpers.setStaticField(ApiClient.class, "apiService", null);
        ReflectionHelpers.setStaticField(ApiClient.class, "cookieJar", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReaderApplication.isActive = true;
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

    /** Job 3: a tier, then a VIP card, chosen and paid for: each order is posted and kept unpaid. */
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
        assertEquals("50", order.get("orderamount").getAsString());
        assertEquals("微信", order.get("payname").getAsString());
        assertEquals(0, order.get("orderstatus").getAsInt());

        Screens.tap(centre, R.id.activity_chargecenter_year_vip);
        Screens.tap(centre, R.id.activity_chargecenter_alipay);
        assertTrue(Screens.until(() -> orders().size() == 2));
        assertEquals("150.0", orders().get(1).get("orderamount").getAsString());
        assertEquals(0, orders().get(1).get("orderstatus").getAsInt());
    }

    /** Signed out, a pay button opens the login screen and orders nothing. */
    @Test
    public void aSignedOutPayOpensTheLogin() throws Exception {
        Activity centre = rechargeCentre();
        Screens.tap(centre, R.id.activity_chargecenter_qqpay);
        assertEquals(ActivityLogin.class, Launch.follow(centre, 300).getClass());
        assertTrue(server.area(Billing.class).orders.isEmpty());
    }
}
