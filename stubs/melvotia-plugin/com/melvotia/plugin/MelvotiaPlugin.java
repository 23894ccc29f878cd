// Stand-in for the payment plugin (MelvotiaPlugin in assets/MelvoTiaPlugin.jar), a billing service not served here.
// build/aar.sh compiles this folder apart from the app, against the framework alone, into that jar. It never pays:
// pay opens the host's ProxyActivity with the order, where the plugin's HftBaseActivity shows it and can only cancel.
package com.melvotia.plugin;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

public class MelvotiaPlugin {

    public void pay(Activity activity, HashMap params) {
        Intent intent = new Intent().setClassName(activity, "com.melvotia.plugin.activity.ProxyActivity");
        intent.putExtra("order", params);
        activity.startActivity(intent);
    }
}
