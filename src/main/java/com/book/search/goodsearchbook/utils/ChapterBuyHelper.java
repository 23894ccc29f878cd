/*
 * Runs the paid-chapter flow for one chapter. It either buys the chapter directly or opens a
 * bottom-sheet dialog where the reader picks an option from a chapter grid, sees the recalculated
 * price, and can top up the balance. A helper is built from the server's chapter JSON.
 * purchaseChapter buys at once when the fee fits within amount + ticket and otherwise falls back
 * to showBuyDialog, while showPurchaseDialog always opens the dialog for a logged-in user. Inside
 * the dialog, the submit button's text decides whether it buys or opens the recharge screen. Buy
 * and price responses copy the returned balance into the cached user info, and BuyResultListener
 * receives 1 on a successful buy or -1 when the user is not logged in.
 */
package com.book.search.goodsearchbook.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.alipay.sdk.app.PayTask;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.activity.ActivityLogin;
import com.book.search.goodsearchbook.activity.ActivityRechargeCenter;
import com.book.search.goodsearchbook.adapter.BuyChapterAdapter;
import com.book.search.goodsearchbook.adapter.ChargeAdapter;
import com.book.search.goodsearchbook.netbean.ChargeBean;
import com.book.search.goodsearchbook.netbean.NetChapterBuyInfoBean;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one chapter's purchase state: the status captured at construction, the book id used by the
 * auto-charge toggle, and a single bottom-sheet dialog that is created lazily and reused by every
 * showBuyDialog call.
 */
public class ChapterBuyHelper {

    private BottomSheetDialog buyDialog;
    private Activity activity;
    private BuyResultListener callback;
    private JsonObject chapterInfo;
    /**
     * Snapshot of the "status" field from chapterInfo. isLoggedIn reads only this value, so a
     * later login does not change it for this helper.
     */
    private int loginStatus = 0;
    private IWXAPI wxApi;
    private String bookId = "";
    /**
     * Incremented after each use when a QQ order request is built. The first order from a helper
     * sends "0", the next "1", and so on. It starts at 0 for every new helper.
     */
    private int requestSeq = 0; // QQ支付请求序号，每次递增
    /**
     * Routes the Alipay and WeChat buttons. While true, both go through startMelvoTia with pay
     * modes "2" and "1" respectively, instead of the direct SDK branches.
     */
    private boolean useMelvoTia = true;

    public interface BuyResultListener {
        // code 为-1 表示未能购买，1 表示购买成功
        void onResult(int code);
    }

    /**
     * 构造函数
     *
     * @param activity     Activity 对象
     * @param chapterInfo  章节信息对象
     * @param listener     购买结果回调
     */
    public ChapterBuyHelper(Activity activity, String bookId, JsonObject chapterInfo, BuyResultListener listener) {
        this.activity = activity;
        this.chapterInfo = chapterInfo;
        this.callback = listener;
        this.bookId = bookId;
        // The constructor throws if chapterInfo has no "status" member, because get returns null
        // and getAsInt is then called on it.
        this.loginStatus = chapterInfo.get("status").getAsInt();
    }

    /**
     * Static so it can be called without a helper. It reports -1 (not purchased) to the listener
     * when one is given and does nothing when the listener is null.
     */
    public static void notifyResult(Activity activity, BuyResultListener callback) {
        if (callback != null) {
            callback.onResult(-1);
        }
    }

    // 显示购买底部页
    public void showBuyDialog(final Activity activity, JsonObject buyChapterInfo, final BuyResultListener callback) {
        // The dialog is created once per helper. Later calls replace its content view and reattach
        // every listener instead of building a new dialog.
        if(buyDialog == null){
            buyDialog = new BottomSheetDialog(activity);
        }
        // Prevents a second call from re-inflating and re-binding the sheet while it is already on
        // screen.
        if (buyDialog.isShowing()) {
            return;
        }
        buyDialog.setOwnerActivity(activity);
        /**构建提示View*/
        final View buyView = LayoutInflater.from(activity).inflate(R.layout.dialog_buy_layout, null);
        // The content must be set before the next step, because BottomSheetBehavior.from needs the
        // container view that becomes buyView's parent.
        buyDialog.setContentView(buyView);
        /**获取提示View容器属性*/
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) buyView.getParent());
        /**手动测量高度*/
        buyView.measure(0, 0);
        /**设置折叠高度，不可隐藏*/
        behavior.setPeekHeight(buyView.getMeasuredHeight());
        // Measuring with spec 0 (UNSPECIFIED) gives the sheet's full natural height. Using it as
        // the peek height makes the sheet open fully expanded, and it cannot be swiped away.
        behavior.setHideable(false);

        /**设置点击弹窗外不关闭*/
        buyDialog.setCanceledOnTouchOutside(false);

        /**充值弹出对象*/
        final View chargeView = buyView.findViewById(R.id.dialog_buy_charge_view);
        final View infoView = buyView.findViewById(R.id.dialog_buy_info_view);
        // The recharge panel starts hidden behind the info panel. An Alipay success in the handler
        // below swaps them back to info visible, charge hidden.
        chargeView.setVisibility(View.INVISIBLE);

        /**章节列表信息*/
        final TextView chapterTitle = buyView.findViewById(R.id.dialog_buy_chapter_title);
        final RecyclerView chapterRecycler = buyView.findViewById(R.id.dialog_buy_chapter_recyclerview);
        /**价格信息*/
        final TextView chapterPrice = buyView.findViewById(R.id.dialog_buy_chapter_price);
        final TextView userAmount = buyView.findViewById(R.id.dialog_buy_chapter_user_amount);
        final TextView userTicket = buyView.findViewById(R.id.dialog_buy_chapter_user_ticket);
        final TextView chapterTipText = buyView.findViewById(R.id.dialog_buy_chapter_tip_tv);
        final LinearLayout chapterTipView = buyView.findViewById(R.id.dialog_buy_chapter_tip_view);
        final LinearLayout chapterRuleDetailsView = buyView.findViewById(R.id.dialog_buy_chapter_rule_details_view);
        final TextView totalPrice = buyView.findViewById(R.id.dialog_buy_chapter_totalprice);

        final TextView originPrice = buyView.findViewById(R.id.dialog_buy_chapter_oringe_price);
        final Button submitBtn = buyView.findViewById(R.id.dialog_buy_chapter_btn_submit);
        final SwitchButton autoChargeSwitch = buyView.findViewById(R.id.dialog_buy_auto_charge_switch);
        /**设置关闭按钮动作*/
        final ImageView chapterClose = buyView.findViewById(R.id.dialog_buy_chapter_close);

        // Both the chapter grid here and the recharge grid further down use three columns.
        chapterRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
        final View waitingView = buyView.findViewById(R.id.dialog_buy_waiting_view);

        chapterClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyDialog.dismiss();
            }
        });

        // Status 201 puts the sheet in buy mode with the tip hidden. Any other status puts it in
        // recharge mode and shows the server's message in the tip.
        if (buyChapterInfo.get("status").getAsInt() == 201) {
            // 显示购买
            submitBtn.setText("购买");
            chapterTipView.setVisibility(View.INVISIBLE);
        } else {
            submitBtn.setText("充值");
            chapterTipView.setVisibility(View.VISIBLE);
        }

        chapterTipText.setText(buyChapterInfo.get("msg").getAsString());

        // Until an option is tapped, the single-chapter fee fills the price, total and
        // struck-through original price. For example, a fee of 30 shows "30书币" and "原价:30书币".
        final int chapterVipFee = buyChapterInfo.get("chaptervipfee").getAsInt();

        userAmount.setText(buyChapterInfo.get("amount").getAsInt()+"书币");
        userTicket.setText(buyChapterInfo.get("ticket").getAsInt()+"书券");
        chapterPrice.setText(chapterVipFee + "书币");
        chapterTitle.setText(buyChapterInfo.get("chaptertitle").getAsString());
        totalPrice.setText(chapterVipFee + "书币");

        autoChargeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sends the new toggle state for this book (checked becomes 1, unchecked becomes
                // 0). It also stores the same flag locally without waiting for the server's reply.
                postBookAutoCharge(activity, "app/usercenter/autocharge", bookId, isChecked ? 1 : 0);
                AppPreferences.getInstance(activity).setAutoCharge(isChecked);
            }
        });

        autoChargeSwitch.setChecked(buyChapterInfo.get("autocharge").getAsInt() == 1);

        List<NetChapterBuyInfoBean> chapters = new ArrayList<NetChapterBuyInfoBean>();
        final BuyChapterAdapter chapterAdapter = new BuyChapterAdapter();
        chapterRecycler.setAdapter(chapterAdapter);

        // Each entry's "name" becomes the title, and its discount and status are copied as is. An
        // empty array leaves the adapter with no data.
        JsonArray chapterList = buyChapterInfo.get("result").getAsJsonArray();
        if (chapterList != null && chapterList.size() > 0) {
            for (int i = 0; i < chapterList.size(); i++) {
                NetChapterBuyInfoBean bean = new NetChapterBuyInfoBean();
                JsonObject object = chapterList.get(i).getAsJsonObject();
                bean.setDiscount(object.get("discount").getAsFloat());
                bean.setStatus(object.get("status").getAsInt());
                bean.setTitle(object.get("name").getAsString());
                chapters.add(bean);
            }
            chapterAdapter.setNewData(chapters);
        }

        // Captured as final so the buy and price-recalculation handlers below post the same
        // chapter id.
        final long chapterId = buyChapterInfo.get("chapterid").getAsLong();
        
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button label acts as the mode flag. Labels set here, at construction and
                // after price recalculation must stay "购买" or "充值" exactly, or the click is routed
                // to the recharge screen.
                if (submitBtn.getText().equals("购买")) {
                    final Map<String, Object> params = new HashMap<String, Object>();
                    Gson gson = new GsonBuilder().setLenient().create();
                    params.put("chapterid", chapterId);
                    // The index is the grid position last selected in the adapter. It matches the
                    // option whose price was most recently recalculated.
                    params.put("index", chapterAdapter.getSelectedPosition());
                    params.put("appid", activity.getPackageName());
                    String json = gson.toJson(params);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);

                    ApiClient.getApiService(activity).postForJsonObject("app/searchbook/buychapters", body).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response != null && response.isSuccessful()) {
                                LogUtils.d(response.body().toString());
                                JsonObject jsonObject = response.body();
                                int status = jsonObject.get("status").getAsInt();
                                // A response without "amount" or "ticket" throws inside this
                                // block. The exception is swallowed so the status handling below
                                // still runs.
                                try {
                                    updateLocalBalance(activity, jsonObject.get("amount").getAsInt(), jsonObject.get("ticket").getAsInt());
                                } catch (Exception ignored) {
                                }

                                // Only status 200 closes the sheet and reports 1. Status 400 and
                                // all other statuses only toast, leaving the sheet open for
                                // another try or a top-up.
                                if (status == 200) {
                                    ToastUtils.showToast(activity, "购买成功");
                                    buyDialog.dismiss();
                                    if (callback != null) {
                                        callback.onResult(1);
                                    }
                                } else if (status == 400) {
                                    ToastUtils.showToast(activity, "用户余额不足.");
                                } else {
                                    ToastUtils.showToast(activity, "购买失败，请重试.");
                                }
                            } else {
                                ToastUtils.showToast(activity, "请求失败");
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            ToastUtils.showToast(activity, "请求失败");
                            LogUtils.d(t.toString());
                        }
                    });
                } else {
                    // In recharge mode the button opens the recharge centre instead of posting
                    // anything.
                    ActivityNavigator.openActivity(activity, ActivityRechargeCenter.class);
                }
            }
        });

        //更新底部价格
        chapterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The selection is stored before the request is sent, so a submit tap during
                // recalculation already uses the new index.
                chapterAdapter.setSelectedPosition(position);

                // The waiting overlay covers the sheet until the price reply or failure arrives.
                // Both callbacks hide it again.
                if (waitingView.getVisibility() == View.GONE) {
                    waitingView.setVisibility(View.VISIBLE);
                }

                final Map<String, Object> params = new HashMap<String, Object>();
                Gson gson = new GsonBuilder().setLenient().create();
                params.put("chapterid", chapterId);
                params.put("index", position);

                String json = gson.toJson(params);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);

                ApiClient.getApiService(activity).postForJsonObject("app/searchbook/caculateprice", body).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (waitingView.getVisibility() == View.VISIBLE) {
                            waitingView.setVisibility(View.GONE);
                        }
                        if (response != null && response.isSuccessful()) {
                            LogUtils.d(response.body().toString());
                            JsonObject jsonObject = response.body();

                            int status = jsonObject.get("status").getAsInt();
                            // The price reply drives every label. For example, realprice 90 and
                            // orginprice 100 give a total of "90书币" and a struck-through
                            // "原价:100书币", and the amount and ticket labels are refreshed as well.
                            totalPrice.setText(jsonObject.get("realprice").getAsInt() + "书币");
                            originPrice.setText("原价:" + jsonObject.get("orginprice").getAsInt() + "书币");
                            originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            chapterPrice.setText(jsonObject.get("realprice").getAsInt() + "书币");
                            userAmount.setText(jsonObject.get("amount").getAsInt()+"书币");
                            userTicket.setText(jsonObject.get("ticket").getAsInt()+"书券");

                            updateLocalBalance(activity, jsonObject.get("amount").getAsInt(), jsonObject.get("ticket").getAsInt());

                            // The server decides the mode after each recalculation. Status 200
                            // switches the button to buy, and anything else switches it to
                            // recharge and shows the returned msg.
                            if (status == 200) { // 可以购买
                                chapterTipView.setVisibility(View.INVISIBLE);
                                submitBtn.setText("购买");
                            } else { // 余额不足，显示提示
                                chapterTipView.setVisibility(View.VISIBLE);
                                chapterTipText.setText(jsonObject.get("msg").getAsString());
                                submitBtn.setText("充值");
                            }
                        } else {
                            ToastUtils.showToast(activity, "请求失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (waitingView.getVisibility() == View.VISIBLE) {
                            waitingView.setVisibility(View.GONE);
                        }
                        ToastUtils.showToast(activity, "请求失败");
                        LogUtils.d(t.toString());
                    }
                });
            }
        });

        // Sets the starting original price, which a later price reply overwrites.
        originPrice.setText("原价:" + chapterVipFee + "书币");
        originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        final RecyclerView chargeRecycler = buyView.findViewById(R.id.dialog_buy_charge_recyclerview);
        // Nested scrolling is turned off so the recharge grid scrolls with the sheet instead of on
        // its own.
        chargeRecycler.setNestedScrollingEnabled(false);
        chargeRecycler.setLayoutManager(new GridLayoutManager(activity, 3));

        final ChargeAdapter chargeAdapter = new ChargeAdapter();
        chargeRecycler.setAdapter(chargeAdapter);

        // 支付宝支付
        buyView.findViewById(R.id.dialog_buy_charge_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each payment button sends the amount of the recharge option currently selected
                // in chargeAdapter.
                if (useMelvoTia) {
                    startMelvoTia("2", chargeAdapter.getSelectedPrice());
                } else {
                    Gson _gson = new Gson();
                    Map<String, Object> _params = new HashMap<String, Object>();
                    _params.put("appid", activity.getPackageName());
                    _params.put("chargeamount", chargeAdapter.getSelectedPrice());
                    _params.put("platform", "Android");

                    String _postjson = _gson.toJson(_params);
                    RequestBody _body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), _postjson);

                    // This direct Alipay branch first asks the server to create the order. The
                    // payment string handed to PayTask comes from "result" in the reply.
                    ApiClient.getApiService(activity).postForJsonObject("app/usercenter/alicharge", _body).enqueue(new Callback<JsonObject>() {

                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response != null && response.isSuccessful()) {
                                JsonObject jsonObject = response.body();
                                int status = jsonObject.get("status").getAsInt();
                                // With any status other than 200, the callback ends without a
                                // toast.
                                if (status == 200) {

                                    final String payInfo = jsonObject.get("result").getAsString();
                                    // payV2 blocks until the payment UI finishes, so it runs on a
                                    // new thread. Its outcome is posted back with runOnUiThread
                                    // because the handling touches views and the dialog.
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(activity);
                                            Map<String, String> result = alipay.payV2(payInfo, true);

                                            // The result map's resultStatus string is parsed to an
                                            // int, which selects the message shown below.
                                            final int resultStatus = Integer.parseInt(result.get("resultStatus"));

                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Only 9000 is handled as success: it toasts,
                                                    // restores the info panel and closes the sheet. The
                                                    // other listed codes and any unlisted value only
                                                    // show their messages, and the listener is not
                                                    // called in any case.
                                                    switch (resultStatus) {
                                                        // 按支付结果码提示
                                                        case 9000:
                                                            ToastUtils.showToast(activity, "充值成功");
                                                            infoView.setVisibility(View.VISIBLE);
                                                            chargeView.setVisibility(View.INVISIBLE);
                                                            dismissDialog();
                                                            break;
                                                        case 8000:
                                                            ToastUtils.showToast(activity, "正在处理");
                                                            break;
                                                        case 6001:
                                                            ToastUtils.showToast(activity, "支付失败,用户取消支付");
                                                            break;

                                                        case 6002:
                                                            ToastUtils.showToast(activity, "支付失败,网络连接失败");
                                                            break;
                                                        case 6004:
                                                            ToastUtils.showToast(activity, "支付结果未知");
                                                            break;
                                                        case 5000:
                                                            ToastUtils.showToast(activity, "订单重复请求");
                                                            break;
                                                        case 4000:
                                                            ToastUtils.showToast(activity, "订单支付失败");
                                                            break;
                                                        default:
                                                            // 其他值判断为支付失败
                                                            ToastUtils.showToast(activity, "支付失败,请重新支付");
                                                            break;
                                                    }
                                                }
                                            });
                                        }
                                    };
                                    // 在子线程中调用支付
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                    return;
                                }
                            } else {
                                LogUtils.d("下订单失败");
                                ToastUtils.showToast(activity, "下订单失败");
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            LogUtils.d(t.toString());
                            ToastUtils.showToast(activity, "下订单失败");
                        }
                    });
                }
            }
        });

        // 微信支付
        buyView.findViewById(R.id.dialog_buy_charge_wechatpay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (useMelvoTia) {
                    startMelvoTia("1", chargeAdapter.getSelectedPrice());
                } else {
                    // The WeChat API object is created and registered with the app id from
                    // resources on each tap. It is stored in the field so the async reply below
                    // can send the request through it.
                    wxApi = WXAPIFactory.createWXAPI(activity, null);
                    wxApi.registerApp(activity.getString(R.string.WECHAT_APPID));

                    Gson _gson = new Gson();
                    Map<String, Object> _params = new HashMap<String, Object>();
                    _params.put("appid", activity.getPackageName());
                    _params.put("chargeamount", chargeAdapter.getSelectedPrice());
                    _params.put("platform", "Android");

                    String _postjson = _gson.toJson(_params);
                    RequestBody _body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), _postjson);

                    ApiClient.getApiService(activity).postForJsonObject("app/usercenter/wechatcharge", _body).enqueue(new Callback<JsonObject>() {

                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response != null && response.isSuccessful()) {
                                JsonObject jsonObject = response.body();
                                int status = jsonObject.get("status").getAsInt();
                                if (status == 200) {
                                    // Every field of the payment request except packageValue is
                                    // copied from the server's "result" object. packageValue is
                                    // the fixed string set on the next lines.
                                    JsonObject result = jsonObject.get("result").getAsJsonObject();

                                    PayReq request = new PayReq();
                                    request.appId = result.get("appid").getAsString();
                                    request.partnerId = result.get("partnerid").getAsString();
                                    request.prepayId = result.get("prepayid").getAsString();
                                    request.packageValue = "Sign=WXPay";
                                    request.nonceStr = result.get("noncestr").getAsString();
                                    request.timeStamp = result.get("timestamp").getAsString();
                                    request.sign = result.get("sign").getAsString();
                                    wxApi.sendReq(request);
                                    return;
                                }
                            } else {
                                LogUtils.d("下订单失败");
                                ToastUtils.showToast(activity, "下订单失败");
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            LogUtils.d(t.toString());
                            ToastUtils.showToast(activity, "下订单失败");
                        }
                    });
                }
            }
        });

        // QQ支付
        buyView.findViewById(R.id.dialog_buy_charge_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This handle is obtained with the id from R.string.QQ_PAY_ID before the order
                // request. The reply handler below passes the request it builds to the handle's a
                // method.
                final com.tencent.b.a.a.a_2 wxPayApi = com.tencent.b.a.a.c_2.a(activity, activity.getString(R.string.QQ_PAY_ID));

                Gson _gson = new Gson();
                Map<String, Object> _params = new HashMap<String, Object>();
                _params.put("appid", activity.getPackageName());
                _params.put("chargeamount", chargeAdapter.getSelectedPrice());
                _params.put("platform", "Android");

                String _postjson = _gson.toJson(_params);
                RequestBody _body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), _postjson);

                ApiClient.getApiService(activity).postForJsonObject("app/usercenter/qqcharge", _body).enqueue(new Callback<JsonObject>() {

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response != null && response.isSuccessful()) {
                            JsonObject jsonObject = response.body();
                            int status = jsonObject.get("status").getAsInt();
                            LogUtils.d("status=" + status);
                            if (status == 200) {
                                JsonObject result = jsonObject.get("result").getAsJsonObject();
                                com.tencent.b.a.b.b.a_2 request = new com.tencent.b.a.b.b.a_2();
                                request.a = result.get("appId").getAsString();
                                // The current sequence number is sent as a string and then
                                // incremented, so repeated orders from this helper get distinct
                                // values.
                                request.e = requestSeq++ + "";
                                request.f = "qwalletYOUR_QQ_APP_ID";
                                request.i = result.get("tokenId").getAsString();
                                request.g = result.get("pubAcc").getAsString();
                                request.h = result.get("pubAccHint").getAsString();
                                request.j = result.get("nonce").getAsString();
                                request.k = result.get("timeStamp").getAsLong();
                                request.l = result.get("bargainorId").getAsString();
                                request.n = result.get("sig").getAsString();
                                request.m = result.get("sigType").getAsString();

                                wxPayApi.a(request);
                            } else {
                                // On a non-200 status, the server's msg is both logged and shown
                                // to the user.
                                LogUtils.d(response.body().get("msg").getAsString());
                                ToastUtils.showToast(activity, response.body().get("msg").getAsString());
                            }
                        } else {
                            LogUtils.d("下订单失败");
                            ToastUtils.showToast(activity, "下订单失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        LogUtils.d(t.toString());
                        ToastUtils.showToast(activity, "下订单失败");
                    }
                });
            }
        });

        // The recharge options are fetched each time the sheet is shown. Until the reply arrives,
        // the grid is empty and getSelectedPrice has nothing loaded to choose from.
        ApiClient.getApiService(activity).getChargeList()
                .enqueue(new Callback<ChargeBean>() {

                    @Override
                    public void onResponse(Call<ChargeBean> call, Response<ChargeBean> response) {

                        if (response.isSuccessful()) {
                            if (response.body().getStatus() == 200) {
                                if (response.body() != null && response.body().getResult() != null
                                        && response.body().getResult().getChargedata() != null
                                        && response.body().getResult().getChargedata().getData() != null) {

                                    // Data is applied only when every level of the nested result
                                    // is non-null. Otherwise the grid keeps its previous contents
                                    // with no message.
                                    chargeAdapter.setNewData(response.body().getResult().getChargedata().getData());
                                }
                            } else {
                                ToastUtils.showToast(activity, "获取充值数据失败");
                            }

                        } else {
                            ToastUtils.showToast(activity, "获取充值数据失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<ChargeBean> call, Throwable throwable) {
                        ToastUtils.showToast(activity, "获取充值数据失败");
                    }
                });

        chargeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The stored position is what the three payment buttons read through
                // getSelectedPrice.
                chargeAdapter.setSelectedPosition(position);
            }
        });

        buyDialog.show();
    }

    /**
     * Posts the book id and 0/1 flag to the given URL. The reply or error is only logged, so a
     * failed post leaves the server and the local preference out of step.
     */
    private static void postBookAutoCharge(Context context, String url, String bookId, int value) {
        final Map<String, Object> params = new HashMap<String, Object>();
        Gson gson = new GsonBuilder().setLenient().create();
        params.put("bookid", bookId);
        params.put("status", value);

        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);

        ApiClient.getApiService(context).postForMap(url, body).enqueue(new Callback<Map>() {
            @Override
            public void onResponse(Call<Map> call, Response<Map> response) {
                LogUtils.d(response.body());
            }

            @Override
            public void onFailure(Call<Map> call, Throwable t) {
                LogUtils.d(t.toString());
            }
        });
    }

    /**
     * Applies a balance returned by the server to the cached user-info JSON. It parses the JSON,
     * sets amount and giveticket, and saves it back. An empty cache or JSON that fails to parse
     * leaves the cache unchanged.
     */
    private static void updateLocalBalance(Context context, int amount, int ticket) {
        String userInfo = AppPreferences.getInstance(context).getUserInfo();
        if (!TextUtils.isEmpty(userInfo)) {
            Gson gson = new Gson();
            NetUserInfo netUserInfo = null;
            try {
                LogUtils.d("已登录..");
                LogUtils.d(userInfo);
                netUserInfo = gson.fromJson(userInfo, NetUserInfo.class);
            } catch (Exception ignored) {
            }
            if (netUserInfo != null) {
                // The ticket value is written into the giveticket field of the cached result.
                netUserInfo.getResult().setAmount(amount);
                netUserInfo.getResult().setGiveticket(ticket);
                try {
                    AppPreferences.getInstance(context).saveUserInfo(gson.toJson(netUserInfo));
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 直接购买章节
     */
    public void purchaseChapter() {
        // Not logged in means the listener gets -1 at once, and no dialog or request happens.
        if (!isLoggedIn()) {
            notifyResult(activity, callback);
        } else {
            int vipFee = chapterInfo.get("chaptervipfee").getAsInt();
            int amount = chapterInfo.get("amount").getAsInt();
            int ticket = chapterInfo.get("ticket").getAsInt();
            long chapterId = chapterInfo.get("chapterid").getAsLong();
            // The fee is compared with amount + ticket combined. For example, fee 30, amount 20
            // and ticket 5 give 30 > 25, so the dialog opens. With a fee of 25 the check is false,
            // and the chapter is bought directly.
            if (vipFee > (amount + ticket)) {
                // 显示购买
                showBuyDialog(activity, chapterInfo, callback);
            } else {
                final Map<String, Object> params = new HashMap<String, Object>();
                Gson gson = new GsonBuilder().setLenient().create();
                params.put("chapterid", chapterId);
                // The direct path always buys option 0 of the list, with no selection involved.
                params.put("index", 0);
                params.put("appid", activity.getPackageName());
                String json = gson.toJson(params);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);

                ApiClient.getApiService(activity).postForJsonObject("app/searchbook/buychapters", body).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response != null && response.isSuccessful()) {
                            LogUtils.d(response.body().toString());
                            JsonObject jsonObject = response.body();
                            int status = jsonObject.get("status").getAsInt();
                            try {
                                updateLocalBalance(activity, jsonObject.get("amount").getAsInt(), jsonObject.get("ticket").getAsInt());
                            } catch (Exception ignored) {
                            }
                            // Unlike the dialog path, there is no dialog to close here. Success
                            // toasts and reports 1, and the other statuses only toast.
                            if (status == 200) {
                                ToastUtils.showToast(activity, "购买成功");
                                if (callback != null) {
                                    callback.onResult(1);
                                }
                            } else if (status == 400) {
                                ToastUtils.showToast(activity, "用户余额不足.");
                            } else {
                                ToastUtils.showToast(activity, "购买失败，请重试.");
                            }
                        } else {
                            ToastUtils.showToast(activity, "请求失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        ToastUtils.showToast(activity, "请求失败");
                        LogUtils.d(t.toString());
                    }
                });
            }
        }
    }

    /**
     * 显示购买窗口
     */
    public void showPurchaseDialog() {
        // Skips the balance check and opens the sheet even when the balance already covers the
        // fee.
        if (!isLoggedIn()) {
            notifyResult(activity, callback);
        } else {
            // 显示购买
            showBuyDialog(activity, chapterInfo, callback);
        }
    }

    private boolean isLoggedIn() {
        // Only statuses 401 and 407 count as logged out. Any other status, such as 201 or 200, is
        // treated as logged in.
        return loginStatus != 401 && loginStatus != 407;
    }

    /**
     * Safe to call before any dialog exists. It is also used by the Alipay success path to close
     * the sheet.
     */
    public void dismissDialog() {
        if (buyDialog != null && buyDialog.isShowing()) {
            buyDialog.dismiss();
        }
    }

    private void startMelvoTia(String payMode, String chargeAmount) {

        // This checks the login flag stored in AppPreferences, not the status snapshot used by
        // isLoggedIn(). A logged-out user is sent to the login screen and no order is placed.
        if (AppPreferences.getInstance(activity).isLoggedIn() == false) {
            ActivityNavigator.openActivity(activity, ActivityLogin.class);
            return;
        }

        Gson _gson = new Gson();
        Map<String, Object> _params = new HashMap<String, Object>();
        _params.put("appid", activity.getPackageName());
        _params.put("platform", "Android");
        _params.put("paymode", payMode);
        _params.put("chargeamount", chargeAmount);

        String _postjson = _gson.toJson(_params);
        RequestBody _body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), _postjson);

        // The server creates the order for the given pay mode and amount. Its "result" must carry
        // every key read below, since a missing one throws on getAsString.
        ApiClient.getApiService(activity).postForJsonObject("app/usercenter/melvotia", _body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response != null && response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    int status = jsonObject.get("status").getAsInt();
                    LogUtils.d("status=" + status);
                    if (status == 200) {
                        JsonObject result = jsonObject.get("result").getAsJsonObject();
                        Map<String, String> payParams = new HashMap<>();
                        payParams.put("app_id", result.get("app_id").getAsString());
                        payParams.put("hannels_id", result.get("hannels_id").getAsString());
                        payParams.put("total_key", result.get("total_key").getAsString());
                        payParams.put("pay_mode", result.get("pay_mode").getAsString());
                        payParams.put("order_id", result.get("order_id").getAsString());
                        payParams.put("pay_amt", result.get("pay_amt").getAsString());
                        payParams.put("notify_url", result.get("notify_url").getAsString());
                        payParams.put("goods_name", result.get("goods_name").getAsString());
                        payParams.put("goods_note", result.get("goods_note").getAsString());
                        payParams.put("extends_info", result.get("extends_info").getAsString());
                        payParams.put("theme_color", result.get("theme_color").getAsString());
                        payParams.put("return_url", result.get("return_url").getAsString());

                        LogUtils.d(" === 调起微信支付 ===== ");
                        // The payment is handed to MelvoTiaManager with payListener. The outcome
                        // is reported only through that listener, not through BuyResultListener.
                        com.melvotia.plugin.MelvoTiaManager.getInstance().pay(activity, payParams, payListener);
                    } else {
                        LogUtils.d(response.body().get("msg").getAsString());
                        ToastUtils.showToast(activity, response.body().get("msg").getAsString());
                    }
                } else {
                    LogUtils.d("下订单失败");
                    ToastUtils.showToast(activity, "下订单失败");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                LogUtils.d(t.toString());
                ToastUtils.showToast(activity, "下订单失败");
            }
        });
    }

    //****************************************************************************
    // 第三方支付回调
    //

    final com.melvotia.plugin.ui.MelvoTiaListener payListener = new com.melvotia.plugin.ui.MelvoTiaListener() {

        // payListener is an instance field initialised before the constructor body runs, while
        // activity is still null. This works only because each callback reads activity when it
        // fires, not when the field is built.
        @Override
        public void onPayCancel(Map map) {
            Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show();
            String order_id = (String) map.get("order_id");
            String pay_amt = (String) map.get("pay_amt");
            String goods_name = (String) map.get("goods_name");
            String goods_note = (String) map.get("goods_note");
            String extends_info = (String) map.get("extends_info");
            Log.e("TAG", map.toString());
        }

        @Override
        public void onPayFailure(Map map) {
            // Only err_code is shown to the user, and the whole map is logged.
            String err_code = (String) map.get("err_code");
            String err_mes = (String) map.get("err_mes");
            String order_id = (String) map.get("order_id");
            String pay_amt = (String) map.get("pay_amt");
            String goods_name = (String) map.get("goods_name");
            String goods_note = (String) map.get("goods_note");
            String extends_info = (String) map.get("extends_info");
            Toast.makeText(activity, "支付失败:code=" + err_code, Toast.LENGTH_SHORT).show();
            Log.e("TAG", map.toString());
        }

        // The pending, cancel and success callbacks all just toast and log the map. None refreshes
        // the balance, closes the sheet or notifies BuyResultListener.
        @Override
        public void onPayPending(Map map) {
            Toast.makeText(activity, "支付处理中", Toast.LENGTH_SHORT).show();
            String order_id = (String) map.get("order_id");
            String pay_amt = (String) map.get("pay_amt");
            String goods_name = (String) map.get("goods_name");
            String goods_note = (String) map.get("goods_note");
            String extends_info = (String) map.get("extends_info");
            Log.e("TAG", map.toString());
        }

        @Override
        public void onPaySuccess(Map map) {
            // Success uses a long toast, while the other callbacks use short ones.
            Toast.makeText(activity, "支付成功", Toast.LENGTH_LONG).show();
            String order_id = (String) map.get("order_id");
            String pay_amt = (String) map.get("pay_amt");
            String goods_name = (String) map.get("goods_name");
            String goods_note = (String) map.get("goods_note");
            String extends_info = (String) map.get("extends_info");
            Log.e("TAG", map.toString());
        }
    };
}
