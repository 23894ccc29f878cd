/*
 * Shows a recharge screen where the user picks either a coin tier from a two-column grid or a
 * month or year VIP card, then pays through one of three buttons. loadChargeData fetches the tiers
 * and VIP offers, fills the grid through AdapterCharge and reveals the VIP cards. The selection
 * lives in shared fields: selectedChargeIndex for a tier and selectedVipId with selectedVipPrice
 * for a VIP offer, with -1 marking whichever side is not chosen. Each pay button logs in first if
 * needed, then posts a JSON order to a relative URL and hands the server's result object to the
 * matching payment SDK.
 */
package com.book.search.goodsearchbook.activity;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.alipay.sdk.app.PayTask;
import com.apkfuns.logutils.LogUtils;
import com.book.search.goodsearchbook.PayResultReceiver;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.base.BaseSwipeActivity;
import com.book.search.goodsearchbook.customerview.LabelLinearLayout;
import com.book.search.goodsearchbook.netbean.ChargeBean;
import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.ToastUtils;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.b.a.a.c_2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值中心
 */
public class ActivityRechargeCenter extends BaseSwipeActivity {


    @BindView(R.id.activity_chargecenter_recyclerview)
    RecyclerView activityChargecenterRecyclerview;
    @BindView(R.id.activity_charge_tip)
    TextView activityChargeTip;
    @BindView(R.id.activity_vip_tip)
    TextView activityVipTip;
    @BindView(R.id.activity_chargecenter_month_vip)
    LinearLayout activityChargecenterMonthVip;
    @BindView(R.id.activity_chargecenter_year_vip)
    LinearLayout activityChargecenterYearVip;
    /**
     * Created by setupAdapter only once chargeDataList is non-null, so it stays null until the
     * charge data has loaded.
     */
    private AdapterCharge adapter;
    /**
     * Starts at 1, so the second tier is preselected and drawn green before any tap. It is set to
     * -1 while a VIP card is selected, and only read by the pay paths when selectedVipId is -1.
     */
    private int selectedChargeIndex = 1;
    /**
     * Filled from the server in loadChargeData; read by the adapter for rows and by every pay path
     * for the selected tier's price.
     */
    private List<ChargeBean.ResultBean.ChargedataBean.DataBean> chargeDataList;



    /**
     * Binds views, starts the async charge-data load, prepares the WeChat and QQ handles and
     * registers the pay-result receiver that onDestroy later unregisters.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_rechargecenter_layout);
        ButterKnife.bind(this);

        // Two columns, so tiers fill rows left to right: four tiers give two rows.
        activityChargecenterRecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        // Turns off the list's own nested scrolling, so the grid scrolls with its parent layout
        // instead of by itself.
        activityChargecenterRecyclerview.setNestedScrollingEnabled(false);
        // Returns at once; the grid and VIP cards are filled later in the callback, so the pay
        // buttons can be tapped before chargeDataList exists.
        loadChargeData();

        // 微信
        wxApi = WXAPIFactory.createWXAPI(this, null);
        // The app id must be registered before wxApi.sendReq is called in wechatPay.
        wxApi.registerApp(getString(R.string.WECHAT_APPID));




        // On a success broadcast the screen closes; failure and cancel leave it open with nothing
        // shown.
        chargeResultReceiver = new PayResultReceiver() {
            @Override
            public void onPaySuccess() {
                finish();
            }

            @Override
            public void onPayFailed() {

            }

            @Override
            public void onPayCancelled() {

            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welreza.sp.chargeresult");
        // Registered here and unregistered in onDestroy; the two calls must stay paired on the
        // same receiver instance, or the unregister call will throw.
        registerReceiver(chargeResultReceiver, intentFilter);

        // QQ
        qqPayApi = c_2.a(this, getString(R.string.QQ_PAY_ID));
    }




    /**
     * Places a WeChat order. While useMockPay is true this only calls startMelvoTia with pay mode
     * "1"; otherwise it builds the order itself and passes the server's signed fields to wxApi.
     */
    @OnClick(R.id.pay_wechat)
    public void wechatPay() {
        if (useMockPay) {
            startMelvoTia("1");
        } else {
            // Without a login the user is sent to the login screen and no order is made; the tap
            // has to be repeated after logging in.
            if (!AppPreferences.getInstance(this).isLoggedIn()) {
                ActivityNavigator.openActivity(this, ActivityLogin.class);
                return;
            }
            Gson gson = new Gson();
            Map<String, String> data = new HashMap<>();
            data.put("appid", getPackageName());
            data.put("platform", "Android");
            String url = "";
            // A chosen VIP offer takes precedence: its price and id go to the vip endpoint.
            // Otherwise the price comes from chargeDataList at selectedChargeIndex; with no tier
            // loaded at that index (not yet loaded, or loading failed) no order is made.
            if (selectedVipId != -1){
                data.put( "chargeamount", "" + selectedVipPrice);
                url = "app/vip/wechatcharge";
                data.put("vipid", ""+selectedVipId);
            } else if (chargeDataList == null || selectedChargeIndex >= chargeDataList.size()) {
                ToastUtils.showToast(this, "请选择充值金额");
                return;
            } else {
                data.put( "chargeamount", "" + chargeDataList.get(selectedChargeIndex).getPrice());
                url = "app/usercenter/wechatcharge";
            }

            // With VIP id 3 at price 15 the body becomes
            // {"appid":<package>,"platform":"Android","chargeamount":"15.0","vipid":"3"}, because
            // selectedVipPrice is a float and "" + 15f gives "15.0"; HashMap order decides the key
            // order.
            String postData = gson.toJson(data);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), postData);
            ApiClient.getApiService(ActivityRechargeCenter.this).postForJsonObject(url, requestBody)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // Transport and HTTP errors are caught here; the JSON "status" field
                            // below is a second, server-level result checked separately.
                            if (response == null || !response.isSuccessful()) {
                                LogUtils.d("下订单失败");
                                ToastUtils.showToast(ActivityRechargeCenter.this, "下订单失败");
                                return;
                            }
                            JsonObject jsonObject = response.body();
                            // Only status 200 means the order was made. Any other value shows the
                            // server's "msg" text instead.
                            int status = jsonObject.get("status").getAsInt();
                            if (status == 200) {
                                JsonObject wechatPay = jsonObject.get("result").getAsJsonObject();
                                PayReq req = new PayReq();
                                req.appId = wechatPay.get("appid").getAsString();
                                req.partnerId = wechatPay.get("partnerid").getAsString();
                                req.prepayId = wechatPay.get("prepayid").getAsString();
                                // The package value is a fixed constant; all other request fields
                                // are copied unchanged from the server's "result" object, which
                                // must contain every key read here.
                                req.packageValue = "Sign=WXPay";
                                req.nonceStr = wechatPay.get("noncestr").getAsString();
                                req.timeStamp = wechatPay.get("timestamp").getAsString();
                                req.sign = wechatPay.get("sign").getAsString();

                                // Hands the request to the WeChat app. The result is not returned
                                // here; success only closes this screen through the registered
                                // broadcast receiver.
                                wxApi.sendReq(req);
                            } else {
                                LogUtils.d(response.body().get("msg").getAsString());
                                ToastUtils.showToast(ActivityRechargeCenter.this, response.body().get("msg").getAsString());
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            LogUtils.d(t.toString());
                            ToastUtils.showToast(ActivityRechargeCenter.this, "下订单失败");
                        }
                    });
        }
    }


    /**
     * Places an Alipay order. While useMockPay is true this only calls startMelvoTia with pay mode
     * "2"; otherwise the server's order string is passed to PayTask on a background thread.
     */
    @OnClick(R.id.pay_alipay)
    public void aliPay() {
        if (useMockPay) {
            startMelvoTia("2");
        } else {
            if (!AppPreferences.getInstance(this).isLoggedIn()) {
                ActivityNavigator.openActivity(this, ActivityLogin.class);
                return;
            }

            Gson gson = new Gson();
            Map<String, String> data = new HashMap<>();
            data.put("appid", getPackageName());
            data.put("platform", "Android");
            String url = "";
            if (selectedVipId != -1){
                data.put( "chargeamount", "" + selectedVipPrice);
                url = "app/vip/alicharge";
                data.put("vipid", ""+selectedVipId);
            } else if (chargeDataList == null || selectedChargeIndex >= chargeDataList.size()) {
                ToastUtils.showToast(this, "请选择充值金额");
                return;
            } else {
                data.put("chargeamount", "" + chargeDataList.get(selectedChargeIndex).getPrice());
                url = "app/usercenter/alicharge";
            }

            String postData = gson.toJson(data);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), postData);
            ApiClient.getApiService(ActivityRechargeCenter.this).postForJsonObject(url, requestBody)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response == null || !response.isSuccessful()) {
                                LogUtils.d("下订单失败");
                                ToastUtils.showToast(ActivityRechargeCenter.this, "下订单失败");
                                return;
                            }
                            JsonObject jsonObject = response.body();
                            int status = jsonObject.get("status").getAsInt();
                            if (status == 200) {
                                // Here "result" is a single pre-signed order string, not an object
                                // as in the WeChat and QQ paths.
                                final String orderInfo = jsonObject.get("result").getAsString();
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        // payV2 blocks until the Alipay flow ends, which is why
                                        // this runs on its own thread and not inside the network
                                        // callback.
                                        PayTask alipay = new PayTask(ActivityRechargeCenter.this);
                                        Map<String, String> result = alipay.payV2(orderInfo, true);
                                        // The SDK reports its outcome as a numeric string under
                                        // "resultStatus"; parsing it lets the switch below pick a
                                        // message.
                                        int resultStatus = Integer.parseInt(result.get("resultStatus"));

                                        // Toasts and finish must run on the main thread, so the
                                        // result is posted back with runOnUiThread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Only 9000 closes the screen; for example a
                                                // returned "6001" parses to 6001 and shows the
                                                // user-cancelled message, and any unlisted code
                                                // falls to the generic retry message.
                                                switch (resultStatus) {
                                                    case 9000:
                                                        ToastUtils.showToast(ActivityRechargeCenter.this, "支付成功");
                                                        finish();
                                                        break;
                                                    case 4000:
                                                        ToastUtils.showToast(ActivityRechargeCenter.this, "订单支付失败");
                                                        break;
                                                    case 5000:
                                                        ToastUtils.showToast(ActivityRechargeCenter.this, "订单重复请求");
                                                        break;
                                                    case 6001:
                                                        ToastUtils.showToast(ActivityRechargeCenter.this, "支付失败,用户取消支付");
                                                        break;
                                                    case 6002:
                                                        ToastUtils.showToast(ActivityRechargeCenter.this, "支付失败,网络连接失败");
                                                        break;
                                                    case 6004:
                                                        ToastUtils.showToast(ActivityRechargeCenter.this, "支付结果未知");
                                                        break;
                                                    case 8000:
                                                        ToastUtils.showToast(ActivityRechargeCenter.this, "正在处理");
                                                        break;
                                                    default:
                                                        ToastUtils.showToast(ActivityRechargeCenter.this, "支付失败,请重新支付");
                                                        break;
                                                }
                                            }
                                        });
                                    }
                                };

                                // 必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                ToastUtils.showToast(ActivityRechargeCenter.this, response.body().get("msg").getAsString());
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            LogUtils.d(t.toString());
                            ToastUtils.showToast(ActivityRechargeCenter.this, "下订单失败");
                        }
                    });
        }
    }





    /**
     * Back arrow: closes the screen with no payment made.
     */
    @OnClick(R.id.imgback)
    public void imgbackClick() {
        finish();
    }


    /**
     * Set in onCreate and needed again in onDestroy to unregister.
     */
    private PayResultReceiver chargeResultReceiver;
    /**
     * Index 0 backs the month card and index 1 the year card; entries beyond those are never
     * shown.
     */
    private List<ChargeBean.ResultBean.VipdataBean.DataBeanX> vipDataList;


    /**
     * Places a QQ order. While useMockPay is true this only calls startMelvoTia with pay mode "3";
     * otherwise the server's result fields go into an a_2 request sent through qqPayApi.
     */
    @OnClick(R.id.pay_qq)
    public void qqpay() {

        if (useMockPay) {
            startMelvoTia("3");
        } else {
            if (!AppPreferences.getInstance(this).isLoggedIn()) {
                ActivityNavigator.openActivity(this, ActivityLogin.class);
                return;
            }

            Gson gson = new Gson();
            Map<String, String> data = new HashMap<>();
            data.put("appid", getPackageName());
            data.put("platform", "Android");
            String url = "";
            if (selectedVipId != -1){
                data.put( "chargeamount", "" + selectedVipPrice);
                data.put("vipid", ""+selectedVipId);
                url = "app/vip/qqcharge";
            } else if (chargeDataList == null || selectedChargeIndex >= chargeDataList.size()) {
                ToastUtils.showToast(this, "请选择充值金额");
                return;
            } else {
                data.put( "chargeamount", "" + chargeDataList.get(selectedChargeIndex).getPrice());
                url = "app/usercenter/qqcharge";
            }
            String postData = gson.toJson(data);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), postData);
            ApiClient.getApiService(ActivityRechargeCenter.this).postForJsonObject(url, requestBody)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response == null || !response.isSuccessful()) {
                                LogUtils.d("下订单失败");
                                ToastUtils.showToast(ActivityRechargeCenter.this, "下订单失败");
                                return;
                            }
                            JsonObject jsonObject = response.body();
                            int status = jsonObject.get("status").getAsInt();
                            LogUtils.d(jsonObject);
                            if (status == 200) {
                                JsonObject qqData = jsonObject.get("result").getAsJsonObject();
                                // Each request field is copied from the server's "result" object,
                                // which must contain every key read here or getAsString fails on
                                // the missing element.
                                com.tencent.b.a.b.b.a_2 request = new com.tencent.b.a.b.b.a_2();
                                request.a = qqData.get("appId").getAsString();
                                // qqRequestSeq goes up by one per QQ order, so the first order in
                                // this activity sends "0", the next "1".
                                request.e = "" + qqRequestSeq++;
                                // Unlike the other fields, this value comes from the app's own
                                // string resources, not from the server.
                                request.f = getString(R.string.SCHEME_CALLBACK_QQ_PAY);
                                request.i = qqData.get("tokenId").getAsString();
                                request.g = qqData.get("pubAcc").getAsString();
                                request.h = qqData.get("pubAccHint").getAsString();
                                request.j = qqData.get("nonce").getAsString();
                                request.k = qqData.get("timeStamp").getAsLong();
                                request.l = qqData.get("bargainorId").getAsString();
                                request.n = qqData.get("sig").getAsString();
                                request.m = qqData.get("sigType").getAsString();
                                qqPayApi.a(request);
                            } else {
                                LogUtils.d(response.body().get("msg").getAsString());
                                ToastUtils.showToast(ActivityRechargeCenter.this, response.body().get("msg").getAsString());
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            LogUtils.d(t.toString());
                            ToastUtils.showToast(ActivityRechargeCenter.this, "下订单失败");
                        }
                    });
        }
    }



    /**
     * Fetches tiers and VIP offers in one call and fills the screen from the response; every
     * failure path ends in the same toast and leaves the grid and VIP cards as they were.
     */
    public void loadChargeData() {
        ApiClient.getApiService(this).getChargeList()
                .enqueue(new Callback<ChargeBean>() {
                    @Override
                    public void onResponse(Call<ChargeBean> call, Response<ChargeBean> response) {
                        // Needs both a successful HTTP response and a body status of 200 before
                        // any data is read.
                        if (response.isSuccessful() && response.body().getStatus() == 200) {
                            try {
                                ChargeBean bean  = response.body();
                                // Must be set before setupAdapter, which checks it for null and
                                // whose adapter reads it for its item count.
                                chargeDataList = bean.getResult().getChargedata().getData();
                                setupAdapter();
                                // Set after the adapter, so monthVIP and yearVIP stay no-ops until
                                // this point because both check vipDataList first.
                                vipDataList =  bean.getResult().getVipdata().getData();

                                activityChargeTip.setText(bean.getResult().getChargedata().getTip());
                                activityVipTip.setText(bean.getResult().getVipdata().getTip());
                                // The month card appears only with at least one offer and the year
                                // card only with at least two, so one offer shows the month card
                                // alone.
                                if(vipDataList != null && vipDataList.size() > 0){
                                    activityChargecenterMonthVip.setVisibility(View.VISIBLE);
                                    monthVipPrice.setText(vipDataList.get(0).getPrice()+"元");
                                    monthVipTitle.setText(vipDataList.get(0).getDesc());
                                }

                                if(vipDataList != null && vipDataList.size() > 1){
                                    activityChargecenterYearVip.setVisibility(View.VISIBLE);
                                    yearVipPrice.setText(vipDataList.get(1).getPrice()+"元");
                                    yearVipTitle.setText(vipDataList.get(1).getDesc());
                                }
                            } catch (Exception e) {
                                ToastUtils.showToast(ActivityRechargeCenter.this, "获取充值数据失败");
                            }
                        } else {
                            ToastUtils.showToast(ActivityRechargeCenter.this, "获取充值数据失败");
                        }
                    }


                    @Override
                    public void onFailure(Call<ChargeBean> call, Throwable t) {
                        ToastUtils.showToast(ActivityRechargeCenter.this, "获取充值数据失败");
                    }
                });
    }



    /**
     * Builds a fresh adapter each time data arrives; with a null list nothing is set and adapter
     * stays null.
     */
    private void setupAdapter() {
        if (chargeDataList != null) {
            adapter = new AdapterCharge();
            activityChargecenterRecyclerview.setAdapter(adapter);
        }
    }



    private IWXAPI wxApi;
    private com.tencent.b.a.a.a_2 qqPayApi;
    /**
     * -1 means no VIP offer is selected; any other value makes every pay path use the vip endpoint
     * with selectedVipPrice.
     */
    private int selectedVipId = -1;
    private float selectedVipPrice = 0;
    /**
     * Never reassigned in this class, so all three pay buttons route to startMelvoTia with their own
     * pay mode.
     */
    private boolean useMockPay = true;


    /**
     * 启动汇付天下
     * @param payMode
     */
    private void startMelvoTia(final String payMode) {
            // Same login rule as the other pay paths: with no login the login screen opens and
            // nothing is ordered.
            if (!AppPreferences.getInstance(this).isLoggedIn()) {
                ActivityNavigator.openActivity(this, ActivityLogin.class);
                return;
            }

            Gson gson = new Gson();
            Map<String, String> data = new HashMap<>();
            data.put("appid", getPackageName());
            data.put("platform", "Android");
            // payMode is "1", "2" or "3" according to the button tapped, and is sent so the server
            // can tell the three apart.
            data.put("paymode", payMode);
            String url = "";
            if (selectedVipId != -1){
                data.put( "chargeamount", "" + selectedVipPrice);
                data.put("vipid", ""+selectedVipId);
                url = "app/vip/melvotia";
            } else if (chargeDataList == null || selectedChargeIndex >= chargeDataList.size()) {
                ToastUtils.showToast(this, "请选择充值金额");
                return;
            } else {
                data.put("chargeamount", "" + chargeDataList.get(selectedChargeIndex).getPrice());
                url = "app/usercenter/melvotia";
            }
            String postData = gson.toJson(data);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), postData);
            // Same two-level check as the other paths: HTTP success first, then the body's status
            // field.
            ApiClient.getApiService(ActivityRechargeCenter.this).postForJsonObject(url, requestBody)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response == null || !response.isSuccessful()) {
                                LogUtils.d("下订单失败");
                                ToastUtils.showToast(ActivityRechargeCenter.this, "下订单失败");
                                return;
                            }
                            JsonObject jsonObject = response.body();
                            int status = jsonObject.get("status").getAsInt();
                            LogUtils.d(jsonObject);
                            if (status == 200) {
                                // Twelve string fields are copied one for one from "result" into
                                // the map the plugin receives; a missing key makes getAsString
                                // fail here.
                                JsonObject qqData = jsonObject.get("result").getAsJsonObject();
                                HashMap<String, String> mapObj = new HashMap<String, String>();
                                mapObj.put("app_id", qqData.get("app_id").getAsString());
                                mapObj.put("hannels_id", qqData.get("hannels_id").getAsString());
                                mapObj.put("total_key", qqData.get("total_key").getAsString());
                                mapObj.put("pay_mode", qqData.get("pay_mode").getAsString());
                                mapObj.put("order_id",  qqData.get("order_id").getAsString());
                                mapObj.put("pay_amt",   qqData.get("pay_amt").getAsString());
                                mapObj.put("notify_url", qqData.get("notify_url").getAsString());
                                mapObj.put("goods_name", qqData.get("goods_name").getAsString());
                                mapObj.put("goods_note", qqData.get("goods_note").getAsString());
                                mapObj.put("extends_info", qqData.get("extends_info").getAsString());
                                mapObj.put("theme_color", qqData.get("theme_color").getAsString());
                                mapObj.put("return_url",  qqData.get("return_url").getAsString());
                                // Starts the plugin's pay flow with this activity; its outcome
                                // arrives later through melvoTiaCallback, not through the broadcast
                                // receiver.
                                com.melvotia.plugin.MelvoTiaManager.getInstance().pay(ActivityRechargeCenter.this, mapObj, melvoTiaCallback);
                            } else {
                                LogUtils.d(response.body().get("msg").getAsString());
                                ToastUtils.showToast(ActivityRechargeCenter.this, response.body().get("msg").getAsString());
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            LogUtils.d(t.toString());
                            ToastUtils.showToast(ActivityRechargeCenter.this, "下订单失败");
                        }
                    });


    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; the field must still hold the same instance.
        unregisterReceiver(chargeResultReceiver);
    }

    /**
     * Each of the four overrides shows a toast and logs the whole result map; none of them closes
     * the screen.
     */
    final com.melvotia.plugin.ui.MelvoTiaListener melvoTiaCallback = new com.melvotia.plugin.ui.MelvoTiaListener() {

        // Shows "支付取消" and logs the map under tag "TAG".
        @Override
        public void onPayCancel(Map payRes) {
            Toast.makeText(ActivityRechargeCenter.this, "支付取消", Toast.LENGTH_SHORT).show();
            String orderId = (String) payRes.get("order_id");
            String payAmt = (String) payRes.get("pay_amt");
            String goodsName = (String) payRes.get("goods_name");
            String goodsNote = (String) payRes.get("goods_note");
            String extendsInfo = (String) payRes.get("extends_info");
            Log.e("TAG", payRes.toString());
        }

        // Shows "支付失败" followed by the "err_code" value from the map, so a code of 1001 shows
        // "支付失败:code=1001".
        @Override
        public void onPayFailure(Map payRes) {
            String errMes = (String) payRes.get("err_mes");
            String errCode = (String) payRes.get("err_code");
            String orderId = (String) payRes.get("order_id");
            String payAmt = (String) payRes.get("pay_amt");
            String goodsName = (String) payRes.get("goods_name");
            String goodsNote = (String) payRes.get("goods_note");
            String extendsInfo = (String) payRes.get("extends_info");
            Toast.makeText(ActivityRechargeCenter.this, "支付失败:code=" + errCode, Toast.LENGTH_SHORT).show();
            Log.e("TAG", payRes.toString());
        }

        // Shows "支付处理中" and logs the map.
        @Override
        public void onPayPending(Map payRes) {
            Toast.makeText(ActivityRechargeCenter.this, "支付处理中", Toast.LENGTH_SHORT).show();
            String orderId = (String) payRes.get("order_id");
            String payAmt = (String) payRes.get("pay_amt");
            String goodsName = (String) payRes.get("goods_name");
            String goodsNote = (String) payRes.get("goods_note");
            String extendsInfo = (String) payRes.get("extends_info");
            Log.e("TAG", payRes.toString());
        }

        // Shows "支付成功" as a long toast; unlike the Alipay success case, the screen stays open.
        @Override
        public void onPaySuccess(Map payRes) {
            Toast.makeText(ActivityRechargeCenter.this, "支付成功", Toast.LENGTH_LONG).show();
            String orderId = (String) payRes.get("order_id");
            String payAmt = (String) payRes.get("pay_amt");
            String goodsName = (String) payRes.get("goods_name");
            String goodsNote = (String) payRes.get("goods_note");
            String extendsInfo = (String) payRes.get("extends_info");
            Log.e("TAG", payRes.toString());
        }
    };

    /**
     * Draws one grid cell per entry of chargeDataList and moves the tier selection when a cell is
     * tapped.
     */
    class AdapterCharge extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_charge_item_layout, parent, false);
            return new ChargeVH(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from onCreateViewHolder, so the cast to ChargeVH always holds
            // here.
            if (holder != null) {
                ChargeVH chargeVH = (ChargeVH) holder;
                chargeVH.bind(position);
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 until data arrives, so the grid stays empty rather than reading a null
            // list.
            return chargeDataList == null ? 0 : chargeDataList.size();
        }

        class ChargeVH extends RecyclerView.ViewHolder {

            @BindView(R.id.charge_item_price)
            TextView chargeItemPrice;
            @BindView(R.id.charge_item_xiaoshuobi)
            TextView chargeItemXiaoshuobi;
            @BindView(R.id.charge_item_add_xiaoshuobi)
            TextView chargeItemAddXiaoshuobi;

            public ChargeVH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Sets background opacity to 64 of 255, about a quarter; bind repeats it because
                // setting a new background colour replaces the drawable.
                itemView.getBackground().setAlpha(64);
            }

            /**
             * Fills prices and the bonus label, colours the cell by whether it is the selected
             * tier, and sets a tap listener that captures this position.
             */
            public void bind(final int position) {
                ChargeBean.ResultBean.ChargedataBean.DataBean data = chargeDataList.get(position);
                if (data != null) {
                    chargeItemPrice.setText(data.getPrice() + "元");
                    // The coin amount is the price scaled by 100, so a tier priced 6 shows 600
                    // coins, and a bonus of 2 below shows +200 vouchers.
                    chargeItemXiaoshuobi.setText(data.getPrice() * 100 + "小说币");

                    // Only a positive bonus shows the label and bonus line; both are hidden again
                    // otherwise because holders are recycled.
                    if (data.getAddprice()>0){
                        chargeItemAddXiaoshuobi.setVisibility(View.VISIBLE);
                        ((LabelLinearLayout)itemView).setLabelText("赠");
                        chargeItemAddXiaoshuobi.setText("+"+data.getAddprice()*100+"书券");
                        ((LabelLinearLayout)itemView).setLabelVisual(true);
                    }else{
                        ((LabelLinearLayout)itemView).setLabelVisual(false);
                        chargeItemAddXiaoshuobi.setVisibility(View.GONE);
                    }

                    // Green marks the selected tier and grey all others; with selectedChargeIndex
                    // at -1 during a VIP choice every cell is grey.
                    if (position == selectedChargeIndex){
                        itemView.setBackgroundColor(Color.parseColor("#00bb37"));
                        itemView.getBackground().setAlpha(64);
                    } else {
                        itemView.setBackgroundColor(Color.parseColor("#f3f3f3"));
                        itemView.getBackground().setAlpha(64);
                    }
                }

                // Rebound on every bind, so the listener always holds the cell's current position.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing a tier also clears the VIP choice; without resetting
                        // selectedVipId the pay paths would still send the VIP order.
                        selectedChargeIndex = position;
                        selectedVipId = -1;
                        // Rebinds every cell so the old tier turns grey and the new one green.
                        AdapterCharge.this.notifyDataSetChanged();
                        // Both VIP cards are greyed and their alpha reapplied, since
                        // setBackgroundColor replaces the previous drawable.
                        activityChargecenterMonthVip.setBackgroundColor(Color.parseColor("#f3f3f3"));
                        activityChargecenterYearVip.setBackgroundColor(Color.parseColor("#f3f3f3"));
                        activityChargecenterMonthVip.getBackground().setAlpha(64);
                        activityChargecenterYearVip.getBackground().setAlpha(64);
                    }
                });


            }
        }
    }

    @BindView(R.id.month_vip_price)
    TextView monthVipPrice;
    @BindView(R.id.year_vip_price)
    TextView yearVipPrice;
    @BindView(R.id.month_vip_title)
    TextView monthVipTitle;
    @BindView(R.id.year_vip_title)
    TextView yearVipTitle;


    /**
     * Selects the first VIP offer as the order and clears the tier choice; does nothing until at
     * least one offer has loaded.
     */
    @OnClick(R.id.activity_chargecenter_month_vip)
    public void monthVIP() {

        if(vipDataList != null && vipDataList.size() > 0) {
            selectedVipId = vipDataList.get(0).getId();
            selectedVipPrice = vipDataList.get(0).getPrice();
            // Setting -1 makes every tier cell bind grey on the refresh below.
            selectedChargeIndex = -1;
            // Relies on setupAdapter having already created the adapter in the same load callback
            // that filled vipDataList.
            adapter.notifyDataSetChanged();
            activityChargecenterMonthVip.setBackgroundColor(Color.parseColor("#00bb37"));
            activityChargecenterYearVip.setBackgroundColor(Color.parseColor("#f3f3f3"));
            activityChargecenterYearVip.getBackground().setAlpha(64);
            activityChargecenterMonthVip.getBackground().setAlpha(64);
        }
    }

    /**
     * Same as monthVIP but for the second offer; needs at least two offers to run.
     */
    @OnClick(R.id.activity_chargecenter_year_vip)
    public void yearVIP() {
        if(vipDataList != null && vipDataList.size() > 1){
            selectedVipId = vipDataList.get(1).getId();
            selectedVipPrice = vipDataList.get(1).getPrice();
            selectedChargeIndex = -1;
            adapter.notifyDataSetChanged();
            activityChargecenterYearVip.setBackgroundColor(Color.parseColor("#00bb37"));
            activityChargecenterMonthVip.setBackgroundColor(Color.parseColor("#f3f3f3"));
            activityChargecenterYearVip.getBackground().setAlpha(64);
            activityChargecenterMonthVip.getBackground().setAlpha(64);
        }
    }



    /**
     * Source of the QQ request sequence value; it only ever increases and starts again at 0 for a
     * new activity instance.
     */
    private int qqRequestSeq = 0;

}
