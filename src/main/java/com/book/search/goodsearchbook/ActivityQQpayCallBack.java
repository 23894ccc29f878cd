/*
 * Activity that receives payment result intents. onCreate and onNewIntent both pass the current
 * intent to an a_2 obtained from c_2.a with the QQ_PAY_ID string resource, and register this
 * activity as the b_2 listener. The a(...) callback then turns the response's status code into a
 * toast. On status 0 it also sends a charge-result broadcast to the app's own package. Any
 * non-null response closes the activity.
 */
package com.book.search.goodsearchbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.apkfuns.logutils.LogUtils;
import com.book.search.goodsearchbook.utils.ToastUtils;
import com.tencent.b.a.a.a_2;
import com.tencent.b.a.a.b_2;
import com.tencent.b.a.a.c_2;

public class ActivityQQpayCallBack extends Activity implements b_2{

    private a_2 payApi;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per activity instance and reused by onNewIntent, which can only run after
        // onCreate has set it.
        payApi = c_2.a(this, getString(R.string.QQ_PAY_ID));
        payApi.a(getIntent(), this);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest result intent; without it getIntent
        // would still return the one that first launched the activity.
        setIntent(intent);
        payApi.a(intent, this);
    }

    @Override
    public void a(com.tencent.b.a.b.a.b_2 baseResponse) {
        if (null != baseResponse) {
            String hint = "";
            if (baseResponse instanceof com.tencent.b.a.b.b.b_2) {
                // Field c holds the status. 0 means success, each listed negative code gets its
                // own message, and any other value falls to the generic retry message.
                int status = ((com.tencent.b.a.b.b.b_2) baseResponse).c;
                switch (status){
                    case 0:
                        // 支付成功
                        Intent intent = new Intent("com.welreza.sp.chargeresult");
                        // setPackage limits delivery to receivers inside this app; resultcode 0 is
                        // the only result value ever sent from here.
                        intent.setPackage(getPackageName());
                        intent.putExtra("resultcode", 0);
                        sendBroadcast(intent);
                        ToastUtils.showToast(this, "支付成功");
                        break;
                    case -1:
                        // 用户取消
                        ToastUtils.showToast(this, "用户取消支付");
                        break;
                    case -2:
                        ToastUtils.showToast(this, "登录态超时,支付失败");
                        break;
                    case -3:
                        ToastUtils.showToast(this, "重复提交订单");
                        break;
                    case -4:
                        ToastUtils.showToast(this, "快速注册用户手机号不一致");
                        break;
                    case -5:
                        ToastUtils.showToast(this, "账户被冻结");
                        break;
                    case -6:
                        ToastUtils.showToast(this, "支付密码输入错误次数超过上限");
                        break;
                    case -100:
                        ToastUtils.showToast(this, "网络异常错误,支付失败");
                        break;
                    case -101:
                        ToastUtils.showToast(this, "支付失败");
                        break;
                    default:
                        ToastUtils.showToast(this, "支付失败,请重试");
                        break;
                }
            } else {
                // hint stays empty for pay-type responses, so the log line carries text only when
                // the response has an unexpected type.
                hint = "response is not PayResponse.";
            }
            LogUtils.d(hint);
            finish();
        }
    }
}
