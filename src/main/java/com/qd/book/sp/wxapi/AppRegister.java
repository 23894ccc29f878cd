/*
 * A broadcast receiver that, on any broadcast it receives, registers the app with the WeChat SDK
 * using the app id from resources. The intent's contents are not read.
 */
package com.qd.book.sp.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qd.book.sp.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// 将该app注册到微信
		final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp(context.getString(R.string.WECHAT_APPID));
	}
}
