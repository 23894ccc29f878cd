/*
 * Shows the signed-in user's profile, balance, reading statistics and membership level, first from
 * JSON cached in AppPreferences and then from the server. onCreate parses the cache into userInfo
 * before initViews so the avatar and text fields can fill at once, then calls fetchUserInfo. A
 * successful fetch is written back to the cache, re-read through loadCachedUserInfo and bound
 * again, so the screen and the cache stay identical. The remaining click handlers open related
 * screens, log out, refresh, or show help dialogs.
 */
package com.book.search.goodsearchbook.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.apkfuns.logutils.LogUtils;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.base.BaseSwipeActivity;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.TimeFormatUtils;
import com.book.search.goodsearchbook.utils.ToastUtils;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import jp.wasabeef.glide.transformations.BlurTransformation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Map;

public class ActivityUserCenter extends BaseSwipeActivity {
    @BindView(R.id.activity_usercenter_bg_thumb)
    ImageView activityUsercenterBgThumb;
    @BindView(R.id.activity_usercenter_back_imv)
    ImageView activityUsercenterBackImv;
    @BindView(R.id.activity_usercenter_title_tv)
    TextView activityUsercenterTitleTv;

    @BindView(R.id.activity_usercenter_readtotal_time_tv)
    TextView activityUsercenterReadtotalTimeTv;
    @BindView(R.id.activity_usercenter_bg_thumb_aplha)
    View activityUsercenterBgThumbAplha;
    @BindView(R.id.activity_usercenter_nest_scrollview)
    NestedScrollView activityUsercenterNestScrollview;
    @BindView(R.id.activity_usercenter_toolbar)
    Toolbar activityUsercenterToolbar;

    @BindView(R.id.activity_usercenter_header_view)
    RoundedImageView activityUsercenterHeaderView;
    @BindView(R.id.activity_usercenter_nickname)
    TextView activityUsercenterNickname;
    @BindView(R.id.activity_usercenter_vip_header)
    ImageView activityUsercenterVipHeader;
    @BindView(R.id.activity_usercenter_vip_type)
    TextView activityUsercenterVipType;
    @BindView(R.id.activity_usercenter_top_toolbar_layout)
    LinearLayout activityUsercenterTopToolbarLayout;
    @BindView(R.id.activity_usercenter_whrite_trans_linearlayout)
    LinearLayout activityUsercenterWhriteTransLinearlayout;

    @BindView(R.id.activity_usercenter_coordinatorLayout)
    CoordinatorLayout activityUsercenterCoordinatorLayout;

    @BindView(R.id.activity_usercenter_btn_logout)
    Button activityUsercenterBtnLogout;
    @BindView(R.id.activity_usercenter_btn_quick_charge)
    LinearLayout activityUsercenterBtnQuickCharge;
    @BindView(R.id.activity_usercenter_amount_tv)
    TextView activityUsercenterAmountTv;
    @BindView(R.id.activity_usercenter_btn_refresh)
    ImageView activityUsercenterBtnRefresh;
    @BindView(R.id.activity_usercenter_item_amount_tv)
    TextView activityUsercenterItemAmountTv;
    @BindView(R.id.activity_usercenter_bookcount_tv)
    TextView activityUsercenterBookcountTv;

    @BindView(R.id.activity_usercenter_item_ticket_tv)
    TextView ticketNumstv;

    /**
     * Null until a non-empty cached string parses; bindUserData reads it without its own earlier
     * check, so callers only run it after userInfo is set.
     */
    private NetUserInfo userInfo;
    /**
     * Set by logout, so a profile reply still on its way is not saved back into the emptied cache.
     */
    private boolean loggedOut;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_center_layout);
        ButterKnife.bind(this);

        // setStatusBarColor exists from API 21 (Lollipop), so older devices keep their default
        // status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // Must run before initViews, which only loads images and binds text when userInfo is
        // non-null.
        loadCachedUserInfo();

        initViews();

        fetchUserInfo();
    }

    private void fetchUserInfo() {
        Call<NetUserInfo> call = ApiClient.getApiService(this).getUserInfo();

        call.enqueue(new Callback<NetUserInfo>() {
            @Override
            public void onResponse(Call<NetUserInfo> call, Response<NetUserInfo> response) {
                if (response != null && response.isSuccessful()) {

                    // The body's own status code must be 200, and the user still signed in; the
                    // cache is not touched otherwise.
                    if (response.body().getStatus() == 200 && !loggedOut) {
                        // The response is stored as JSON and immediately parsed back, so the fresh
                        // data takes the same route as the startup cache.
                        AppPreferences.getInstance(ActivityUserCenter.this).saveUserInfo(new Gson().toJson(response.body()));
                        loadCachedUserInfo();
                        bindUserData();
                    }
                    LogUtils.d(response.body().toString());
                }
            }

            @Override
            public void onFailure(Call<NetUserInfo> call, Throwable t) {
                ToastUtils.showToast(ActivityUserCenter.this, "获取用户信息失败");
            }
        });
    }

    private void loadCachedUserInfo() {
        String cachedUserInfo = AppPreferences.getInstance(this).getUserInfo();
        // An empty string, as stored by logout, skips parsing and leaves userInfo as it was.
        if (!TextUtils.isEmpty(cachedUserInfo)) {
            Gson gson = new Gson();
            try {
                LogUtils.d(cachedUserInfo);
                userInfo = gson.fromJson(cachedUserInfo, NetUserInfo.class);
            } catch (Exception exception) {
                userInfo = null;
            }
        }
    }

    private void initViews() {
        activityUsercenterTitleTv.setAlpha(0f);
        // Alpha runs from 0 to 255: 200 makes the overlay on the blurred background mostly opaque,
        // and 32 leaves the white strip faint.
        activityUsercenterBgThumbAplha.getBackground().setAlpha(200);
        activityUsercenterWhriteTransLinearlayout.getBackground().setAlpha(32);

        activityUsercenterNestScrollview.setSmoothScrollingEnabled(true);

        activityUsercenterCoordinatorLayout.setFitsSystemWindows(false);

        if (userInfo != null) {
            // The same avatar URL is loaded twice: blurred (radius 22, sampling 10) as the header
            // background, and unblurred into the round header image.
            Glide.with(this).load(userInfo.getResult().getHeadimg())
                    .crossFade()
                    .bitmapTransform(new Transformation[]{new BlurTransformation(this, 22, 10)})
                    .into(activityUsercenterBgThumb);

            Glide.with(this).load(userInfo.getResult().getHeadimg())
                    .crossFade()
                    .into(activityUsercenterHeaderView);
            bindUserData();
        }
    }

    private void bindUserData() {
        // The same amount is shown in two places with different unit suffixes, "小说币" and "书币".
        activityUsercenterAmountTv.setText(userInfo.getResult().getAmount() + "小说币");
        // The total reading time is rendered by TimeFormatUtils.formatDuration.
        activityUsercenterReadtotalTimeTv.setText(TimeFormatUtils.formatDuration(userInfo.getResult().getReadtotaltime()));
        activityUsercenterBookcountTv.setText(userInfo.getResult().getBookcount() + "本");
        activityUsercenterItemAmountTv.setText(userInfo.getResult().getAmount() + "书币");
        ticketNumstv.setText(userInfo.getResult().getGiveticket()+"书券");
        // The nickname appends non-empty province and city, each after a dot: username "reader",
        // province "P", city "C" gives "reader.P.C"; with an empty province it gives "reader.C".
        String nickname = userInfo.getResult().getUsername();

        if (!TextUtils.isEmpty(userInfo.getResult().getProvince())) {
            nickname += ".";
            nickname += userInfo.getResult().getProvince();
        }
        if (!TextUtils.isEmpty(userInfo.getResult().getCity())) {
            nickname += ".";
            nickname += userInfo.getResult().getCity();
        }
        activityUsercenterNickname.setText(nickname);

        if (userInfo != null) {
            // vip 2 shows the gold yearly VIP label, vip 1 the gold monthly label, and any other
            // value the plain member icon and label.
            if (userInfo.getResult().getVip() == 2) {
                activityUsercenterVipHeader.setImageResource(R.drawable.vip_header);
                activityUsercenterVipType.setText("黄金包年VIP会员");
            } else if (userInfo.getResult().getVip() == 1) {
                activityUsercenterVipHeader.setImageResource(R.drawable.vip_header);
                activityUsercenterVipType.setText("黄金包月VIP会员");
            } else {
                activityUsercenterVipHeader.setImageResource(R.drawable.vip_header_none);
                activityUsercenterVipType.setText("普通会员");
            }
        }
    }

    @OnClick(R.id.activity_usercenter_btn_logout)
    public void logout() {
        // The cache is cleared before the request and finish runs without waiting, so the user is
        // logged out locally whatever the server answers; its reply goes only to LogUtils.d.
        AppPreferences.getInstance(this).saveUserInfo("");
        loggedOut = true;

        Call<Map> call = ApiClient.getApiService(this).logout();
        call.enqueue(new Callback<Map>() {

            @Override
            public void onResponse(Call<Map> call, Response<Map> response) {
                LogUtils.d(response.body());
            }

            @Override
            public void onFailure(Call<Map> call, Throwable t) {
                LogUtils.d(t.toString());
            }
        });
        finish();
    }

    @OnClick(R.id.activity_usercenter_btn_quick_charge)
    public void quickRecharge() {
        ActivityNavigator.openActivity(this, ActivityRechargeCenter.class);
    }

    @OnClick(R.id.activity_usercenter_btn_refresh)
    public void refresh() {
        // Re-runs the startup fetch, which caches and rebinds only on a status-200 reply.
        fetchUserInfo();
    }

    @OnClick(R.id.activity_usercenter_element_three_layout)
    public void mybookshelf() {
        ActivityNavigator.openActivity(this, ActivityBookNetShelf.class);
    }

    @OnClick(R.id.activity_usercenter_back_imv)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.activity_usercenter_element_one_layout)
    public void readExperience() {
        ActivityNavigator.openActivity(this, ActivityReadExpericence.class);
    }

    @OnClick(R.id.activity_usercenter_element_two_layout)
    public void chargeOrders() {
        ActivityNavigator.openActivity(this, ActivityChargeHistory.class);
    }

    @OnClick(R.id.activity_usercenter_element_four_layout)
    public void xiaofeiOrder() {
        ActivityNavigator.openActivity(this, ActivityBuyChapterList.class);
    }

    @OnClick(R.id.fragment_usercenter_help)
    public void onHelp() {
        // Shows a help dialog built from R.string.title_help and R.string.msg_help with a single
        // "确定" button; nothing else happens when it is dismissed.
        new MaterialDialog.Builder(this).titleColorRes(R.color.color_book_title).contentColorRes(R.color.color_book_brief).content(R.string.msg_help).title(R.string.title_help).positiveColorRes(R.color.app_theme_color).positiveText("确定").build().show();

    }

    @OnClick(R.id.activity_usercenter_vip_header)
    public void onVIPHelp() {
        // Same dialog pattern as onHelp, filled from the VIP help title and message resources.
        new MaterialDialog.Builder(this).titleColorRes(R.color.color_book_title).contentColorRes(R.color.color_book_brief).content(R.string.vip_msg_help).title(R.string.vip_title_help).positiveColorRes(R.color.app_theme_color).positiveText("确定").build().show();
    }
}
