package com.book.search.goodsearchbook.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.book.search.goodsearchbook.R;
import com.melvotia.plugin.MelvoTiaEngine;
import com.melvotia.plugin.activity.ProxyActivity;
import com.qd.book.sp.Launch;
import com.qd.book.sp.Screens;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recharge centre's pay through the payment plugin, which the app loads from its assets at run time. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        Launch.freshProcess();
        Launch.startServer();
    }

    /** Signs in, chooses the 50 yuan tier and pays by WeChat: the order is posted and handed to the plugin. */
    private Activity payFifty(String phone) throws Exception {
        Screens.register(phone, "secret1", "付款" + phone.substring(9));
        Activity centre = Launch.start(new Intent(app, ActivityRechargeCenter.class));
        RecyclerView tiers = centre.findViewById(R.id.activity_chargecenter_recyclerview);
        assertTrue(Screens.until(() -> tiers.getChildCount() == 4));
        tiers.getChildAt(2).performClick();
        Screens.tap(centre, R.id.activity_chargecenter_wechatpay);
        return centre;
    }

    /** The plugin's page that the pay opened in the host's ProxyActivity; the test destroys it as the host does once finished. */
    private static ActivityController<ProxyActivity> pluginPage(Activity centre) throws Exception {
        assertTrue(Screens.until(() -> shadowOf(centre).peekNextStartedActivity() != null));
        Intent started = shadowOf(centre).getNextStartedActivity();
        assertEquals(ProxyActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ProxyActivity.class, started).setup().visible();
    }

    private static View withText(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The plugin's page shows the order; cancelled there, the centre says so and the order stays unpaid. */
    @Test
    public void aCancelledPluginPayLeavesTheOrderUnpaid() throws Exception {
        ActivityController<ProxyActivity> proxy = pluginPage(payFifty("13800001521"));
        View page = proxy.get().getWindow().getDecorView();
        assertNotNull(withText(page, "5000书币"));
        assertNotNull(withText(page, "50元"));
        withText(page, "取消").performClick();
        assertTrue(proxy.get().isFinishing());
        proxy.pause().stop().destroy();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());

        Activity history = Launch.start(new Intent(app, ActivityChargeHistory.class));
        RecyclerView orders = history.findViewById(R.id.activity_order__recyclerview);
        assertTrue(Screens.until(() -> orders.getChildCount() == 1));
        assertEquals("50.0元", ((TextView) orders.getChildAt(0).findViewById(R.id.history_order_amount)).getText().toString());
        assertEquals("未支付", ((TextView) orders.getChildAt(0).findViewById(R.id.history_order_status)).getText().toString());
    }

    /** The plugin's answer when the user pays, which its stand-in never gives, played by the test on the plugin's page. */
    @Test
    public void aPaidPluginPayShowsSuccess() throws Exception {
        ActivityController<ProxyActivity> proxy = pluginPage(payFifty("13800001522"));
        HashMap<?, ?> order = (HashMap<?, ?>) proxy.get().getIntent().getSerializableExtra("order");
        Bundle extras = new Bundle();
        extras.putString("order_id", (String) order.get("order_id"));
        extras.putString("pay_amt", (String) order.get("pay_amt"));
        MelvoTiaEngine.getInstance().onPayResult("0", extras);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
