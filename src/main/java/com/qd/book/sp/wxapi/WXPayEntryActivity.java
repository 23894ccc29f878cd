/*
 * Receives WeChat payment results. The SDK's intent, from onCreate or from onNewIntent when the
 * activity is reused, is dispatched to onResp. A pay response shows a toast, is rebroadcast inside
 * the app as "com.welreza.sp.chargeresult" with its error code, and then closes the activity.
 * Responses of other types are ignored.
 */
package com.qd.book.sp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.book.search.goodsearchbook.utils.ToastUtils;
import com.qd.book.sp.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.WECHAT_APPID));
        this.wxApi.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replacing the stored intent keeps getIntent() in step with the newest result when the
        // activity is reused instead of recreated.
        this.setIntent(intent);
        this.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent localIntent = new Intent("com.welreza.sp.chargeresult");
            // Restricting the broadcast to this package means only receivers inside the app get
            // the result.
            localIntent.setPackage(getPackageName());
            int code = resp.errCode;
            // The raw errCode is sent under "resultcode". Going by the toasts below, 0 is success,
            // -1 is failure and -2 is a user cancel. Any other code gets no toast but is still
            // broadcast.
            localIntent.putExtra("resultcode", code);

            if (code == 0) {
                ToastUtils.showToast(this, "支付成功");
            } else if (code == -1) {
                ToastUtils.showToast(this, "支付失败");
            } else if (code == -2) {
                ToastUtils.showToast(this, "用户取消支付成功");
            }

            this.sendBroadcast(localIntent);
            this.finish();
        }
    }
}
