/*
 * Shows the user's profile and settings screen. It reads a cached JSON user record from
 * AppPreferences into the userInfo field, chooses the logged-in or logged-out panel, and fills in
 * the reading stats, avatar and switch states. Switch changes flow the other way: they rewrite the
 * cached JSON, update the matching preference flag and post the new value to the server. The
 * switch listeners read userInfo when a switch is toggled, so they act on whatever the last
 * refresh parsed. Menu clicks open other screens, and several of them send a logged-out user to
 * the login screen instead.
 */
package com.book.search.goodsearchbook.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.ReaderApplication;
import com.book.search.goodsearchbook.activity.ActivityBookNetShelf;
import com.book.search.goodsearchbook.activity.ActivityLogin;
import com.book.search.goodsearchbook.activity.ActivityMsg;
import com.book.search.goodsearchbook.activity.ActivityRechargeCenter;
import com.book.search.goodsearchbook.activity.ActivityTask;
import com.book.search.goodsearchbook.activity.ActivityUserBookAutoCharge;
import com.book.search.goodsearchbook.activity.ActivityUserCenter;
import com.book.search.goodsearchbook.base.LazyLoadFragment;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.book.search.goodsearchbook.setting.SettingActivity;
import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.TimeFormatUtils;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kyleduo.switchbutton.SwitchButton;
import com.makeramen.roundedimageview.RoundedImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：个人中心
 */
public class UserCenterFragment extends LazyLoadFragment {

    @BindView(R.id.usercenter_header_view)
    com.makeramen.roundedimageview.RoundedImageView usercenterHeaderView;
    @BindView(R.id.userinfo_tv_readtime_total)
    TextView userinfoTvReadtimeTotal;
    @BindView(R.id.userinfo_tv_shubi)
    TextView userinfoTvShubi;
    @BindView(R.id.userinfo_tv_readbook_num)
    TextView userinfoTvReadbookNum;
    @BindView(R.id.userinfo_user_login_view)
    LinearLayout userinfoUserLoginView;
    @BindView(R.id.userinfo_not_login_view)
    LinearLayout userinfoNotLoginView;
    @BindView(R.id.userinfo_texiao_btn_switch)
    SwitchButton userinfoTexiaoBtnSwitch;
    @BindView(R.id.userinfo_autocharge_btn_switch)
    SwitchButton userinfoAutochargeBtnSwitch;
    @BindView(R.id.userinfo_newbook_notify_btn_switch)
    SwitchButton userinfoNewbookNotifyBtnSwitch;
    Unbinder unbinder;
    /**
     * Parsed user record from the last refresh. It is null when nothing is cached or parsing
     * failed; in that case the switches fall back to plain preference flags and no server upload
     * is made.
     */
    private NetUserInfo userInfo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_shadow)
    ImageView ivShadow;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_usercenterinfo, container,
                false);
        unbinder = ButterKnife.bind(this, view);
        // Kept hidden until refreshUserInfo decides, so the profile panel is not shown before the
        // cached record has been checked.
        userinfoUserLoginView.setVisibility(View.GONE);
        // The effects switch is only ever forced on here; when the preference is off it keeps its
        // layout default. This runs before setupSwitchListeners, so setChecked does not fire the
        // effects listener and write the same value back.
        if (AppPreferences.getInstance(getActivity()).isShowEffect()) {
            userinfoTexiaoBtnSwitch.setChecked(true);
        }
        // On first creation userInfo is still null, so the account switches start from the
        // preference flags; refreshUserInfo calls this again once a record is parsed.
        setupSwitchListeners();
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The shadow is hidden only at the very top. For example, scrollY 0 hides it and
                // scrollY 5 shows it, and the GONE check skips redundant setVisibility calls while
                // scrolling.
                if (scrollY == 0) {
                    ivShadow.setVisibility(View.GONE);
                } else {
                    if (ivShadow.getVisibility() == View.GONE) {
                        ivShadow.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void fetchData() {
        // Lazy-load hook; it runs the same refresh that onResume does.
        refreshUserInfo();
    }

    /**
     * There are three outcomes. An empty cache shows the logged-out panel titled 未登录. Parseable
     * JSON shows the profile panel, the username as title, the stats and the switch states. Any
     * exception, from bad JSON or from a null result inside the record, shows the logged-out
     * panel, but the title keeps its previous text.
     */
    private void refreshUserInfo() {
        String data = AppPreferences.getInstance(getActivity()).getUserInfo();
        if (TextUtils.isEmpty(data)) {
            userInfo = null;
            userinfoNotLoginView.setVisibility(View.VISIBLE);
            userinfoUserLoginView.setVisibility(View.GONE);
            tvTitle.setText("未登录");
        } else {
            Gson gson = new Gson();
            try {
                userInfo = gson.fromJson(data, NetUserInfo.class);
                userinfoNotLoginView.setVisibility(View.GONE);
                userinfoUserLoginView.setVisibility(View.VISIBLE);
                tvTitle.setText(userInfo.getResult().getUsername());
                showUserStats();
                // Runs again now that userInfo is set, so the two account switches show the
                // record's flags instead of the preference fallbacks.
                setupSwitchListeners();
            } catch (Exception e) {
                userInfo = null;
                userinfoNotLoginView.setVisibility(View.VISIBLE);
                userinfoUserLoginView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requires userInfo and its result to be non-null; it is only called right after a successful
     * parse. Each value is wrapped in strong tags so only the number is bold, e.g. bookcount 12
     * renders as a bold 12 followed by 本书. Glide shows the moren drawable until the head image
     * loads.
     */
    private void showUserStats() {
        userinfoTvReadbookNum.setText(
                Html.fromHtml("<strong>" + userInfo.getResult().getBookcount() + "</strong> 本书"));
        userinfoTvReadtimeTotal.setText(Html.fromHtml(
                "<strong>" + TimeFormatUtils.formatClock(userInfo.getResult().getReadtotaltime()) + "</strong> "));
        userinfoTvShubi.setText(Html.fromHtml("<strong>" + userInfo.getResult().getAmount() + "</strong> 书币"));
        Glide.with(getActivity()).load(userInfo.getResult().getHeadimg())
                .placeholder(R.drawable.moren).crossFade().into(usercenterHeaderView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView; they stay null until the next onCreateView
        // binds them again.
        unbinder.unbind();
    }

    @OnClick(R.id.iv_gift)
    public void onViewClicked() {
        ActivityNavigator.openActivity(getActivity(), ActivityTask.class);
    }

    @OnClick(R.id.fragment_user_btn_login)
    public void onLogin() {
        ActivityNavigator.openActivity(getActivity(), ActivityLogin.class);
    }

    @OnClick(R.id.userinfo_user_login_view)
    public void userCenterClick() {
        // This panel is only visible when a record is cached, but the login flag is still checked
        // before opening the account screen.
        if (AppPreferences.getInstance(getActivity()).isLoggedIn()) {
            ActivityNavigator.openActivity(getActivity(), ActivityUserCenter.class);
        } else {
            ActivityNavigator.openActivity(getActivity(), ActivityLogin.class);
        }
    }

    @OnClick(R.id.userinfo_view_charge)
    public void quickCharge() {
        ActivityNavigator.openActivity(getActivity(), ActivityRechargeCenter.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the login or account screens picks up a newly
        // cached or cleared user record.
        refreshUserInfo();
    }

    @OnClick(R.id.usercenter_book_autocharge_item)
    public void autoChargeSetting() {
        // The same login gate as the bookshelf and account rows: without a login the user lands on
        // the login screen instead.
        if (AppPreferences.getInstance(getActivity()).isLoggedIn()) {
            ActivityNavigator.openActivity(getActivity(), ActivityUserBookAutoCharge.class);
        } else {
            ActivityNavigator.openActivity(getActivity(), ActivityLogin.class);
        }
    }

    @OnClick(R.id.userinfo_view_setting)
    public void openSetting() {
        ActivityNavigator.openActivity(getActivity(), SettingActivity.class);
    }

    @OnClick(R.id.userinfo_view_bookshelf)
    public void onClickBookShelf() {
        if (AppPreferences.getInstance(getActivity()).isLoggedIn()) {
            ActivityNavigator.openActivity(getActivity(), ActivityBookNetShelf.class);
        } else {
            ActivityNavigator.openActivity(getActivity(), ActivityLogin.class);
        }
    }

    @OnClick(R.id.userinfo_view_account)
    public void onClckMyAcount() {
        if (AppPreferences.getInstance(getActivity()).isLoggedIn()) {
            ActivityNavigator.openActivity(getActivity(), ActivityUserCenter.class);
        } else {
            ActivityNavigator.openActivity(getActivity(), ActivityLogin.class);
        }
    }

    @OnClick(R.id.userinfo_view_msg)
    public void onClickMsgList() {
        ActivityNavigator.openActivity(getActivity(), ActivityMsg.class);
    }

    /**
     * Can be called repeatedly: each call re-syncs the two account switches and replaces the
     * earlier listeners, because setOnCheckedChangeListener keeps only one listener per switch.
     * setCheckedNoEvent sets the state without triggering the listener, so syncing does not
     * re-upload values.
     */
    public void setupSwitchListeners() {
        if(userInfo!=null){
            // The record stores flags as ints where 1 means on; any other value, such as 0, leaves
            // the switch off.
            userinfoAutochargeBtnSwitch.setCheckedNoEvent(userInfo.getResult().getAutocharge() == 1);
            userinfoNewbookNotifyBtnSwitch.setCheckedNoEvent(userInfo.getResult().getAutonotifynewbook() == 1);
        }else{
            userinfoAutochargeBtnSwitch.setCheckedNoEvent(AppPreferences.getInstance(getActivity()).isAutoCharge());
            userinfoNewbookNotifyBtnSwitch.setCheckedNoEvent(AppPreferences.getInstance(getActivity()).isNotifyNewBook());
        }
        userinfoAutochargeBtnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With a user loaded, the new value goes into the cached JSON and is posted to the
                // server. In every case the local preference flag is updated, so a toggle made
                // while logged out is stored only on the device.
                if (userInfo != null) {
                    userInfo.getResult().setAutocharge(isChecked ? 1 : 0);
                    Gson gson = new Gson();
                    AppPreferences.getInstance(getActivity()).saveUserInfo(gson.toJson(userInfo));
                    uploadAutoSetting("app/usercenter/autocharge",isChecked ? 1 : 0);
                }
                AppPreferences.getInstance(getActivity()).setAutoCharge(isChecked);
            }
        });
        userinfoNewbookNotifyBtnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (userInfo != null) {
                    userInfo.getResult().setAutonotifynewbook(isChecked ? 1 : 0);
                    Gson gson = new Gson();
                    AppPreferences.getInstance(getActivity()).saveUserInfo(gson.toJson(userInfo));
                    uploadAutoSetting("app/usercenter/autonotifynewbook",isChecked ? 1 : 0);
                }
                // The push topic follows the switch whether or not a user is loaded.
                ReaderApplication.setPushTopic("new_book_push", isChecked ? 1 : 0);
                AppPreferences.getInstance(getActivity()).setNotifyNewBook(isChecked);
            }
        });
        userinfoTexiaoBtnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The effects setting is device-only: it is never stored in the user record or
                // sent to the server.
                AppPreferences.getInstance(getActivity()).setShowEffect(isChecked);
            }
        });
    }

    // Posts the switch status as JSON {"status": n} to the given endpoint and logs the reply.
    private void uploadAutoSetting(String url,int status) {
        // The body is a single-key map, so turning a switch on sends status 1 and turning it off
        // sends status 0.
        Map<String, Object>  body = new HashMap<>();
        Gson gson = new GsonBuilder().setLenient().create();
        body.put("status", status);
        String json = gson.toJson(body);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        // The call is queued asynchronously. Neither callback updates the switch or the cached
        // record, so the local change stands whatever the server replies.
        ApiClient.getApiService(getActivity()).postForMap(url, requestBody).enqueue(
                new Callback<Map>() {
                    @Override
                    public void onResponse(Call<Map> call, Response<Map> response) {
                        com.apkfuns.logutils.LogUtils.d(response.body());
                    }

                    @Override
                    public void onFailure(Call<Map> call, Throwable t) {
                        com.apkfuns.logutils.LogUtils.d(t.toString());
                    }
                });
    }
}
