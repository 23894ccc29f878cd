/*
 * An activity that the WeChat SDK opens with results. onCreate hands its intent to the SDK, which
 * calls back onReq or onResp on this activity. An authorization response passes its code to the
 * login screen and closes the activity, while other responses leave it open.
 */
package com.qd.book.sp.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.apkfuns.logutils.LogUtils;
import com.book.search.goodsearchbook.activity.ActivityLogin;
import com.qd.book.sp.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements
		IWXAPIEventHandler {

	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.WECHAT_APPID)
		);
		this.wxApi.handleIntent(this.getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		// Incoming requests are only logged.
		LogUtils.d(req.toString());
	}

	@Override
	public void onResp(BaseResp resp) {

		if (resp instanceof SendAuth.Resp) {
			SendAuth.Resp authResp = (SendAuth.Resp) resp;
			// A cancelled or denied authorization carries no code to log in with.
			String code = authResp.errCode == BaseResp.ErrCode.ERR_OK ? authResp.code : null;
            // The authorization code goes straight to the instance returned by
            // ActivityLogin.getInstance(), and the activity then finishes.
            ActivityLogin.getInstance().loginWechat(code);
			this.finish();
		}
	}
}
