// Stand-in for the payment plugin's page (HftBaseActivity in assets/MelvoTiaPlugin.jar), run inside the host's
// ProxyActivity. It shows the order's goods name and amount with a cancel button and offers no way to pay. Leaving the
// page, by that button or the back key, reports code "2" (cancelled) with the order to the host's
// MelvoTiaEngine.onPayResult, reached through the host's class loader as the plugin is loaded apart from the app.
package com.melvotia.plugin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

public class HftBaseActivity {
    private static final String CANCELLED = "2";
    private Activity host;
    private HashMap order;

    @SuppressWarnings("deprecation")
    public void onCreate(final Activity host) {
        this.host = host;
        order = (HashMap) host.getIntent().getSerializableExtra("order");
        LinearLayout page = new LinearLayout(host);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView goods = new TextView(host);
        goods.setText(String.valueOf(order.get("goods_name")));
        page.addView(goods);
        TextView amount = new TextView(host);
        amount.setText(order.get("pay_amt") + "元");
        page.addView(amount);
        Button cancel = new Button(host);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.finish();
            }
        });
        page.addView(cancel);
        host.setContentView(page);
    }

    public void onDestroy() {
        Bundle extras = new Bundle();
        for (String key : new String[]{"order_id", "pay_amt", "goods_name", "goods_note", "extends_info"}) {
            extras.putString(key, (String) order.get(key));
        }
        try {
            Class<?> engine = host.getClassLoader().loadClass("com.melvotia.plugin.MelvoTiaEngine");
            Object instance = engine.getMethod("getInstance").invoke(null);
            engine.getMethod("onPayResult", String.class, Bundle.class).invoke(instance, CANCELLED, extras);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
