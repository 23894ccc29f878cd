/*
 * Shows a settings and about screen with version text, cache size, entries for feedback,
 * ShenSuActivity and a web page, an update check, and three notification switches. onCreate reads
 * the stored user-info JSON into userInfo. initSwitches then sets the switches from userInfo, or
 * from local preferences when it is missing or did not parse. Each switch change updates a push
 * topic and a preference flag. When userInfo exists, the change also rewrites the stored JSON and
 * calls sendStatus, which posts {"status":"0" or "1"} to a per-switch path and only passes the
 * reply to LogUtils.d.
 */
package com.book.search.goodsearchbook.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.apkfuns.logutils.LogUtils;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.ReaderApplication;
import com.book.search.goodsearchbook.base.BaseSwipeActivity;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.AppUtils;
import com.book.search.goodsearchbook.utils.AppVersion;
import com.book.search.goodsearchbook.utils.BookDbHelper;
import com.book.search.goodsearchbook.utils.ClipboardUtil;
import com.book.search.goodsearchbook.utils.DensityUtil;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.book.search.goodsearchbook.utils.api.ApiUtils;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.thefinestartist.finestwebview.FinestWebView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseSwipeActivity {
    @BindView(R.id.activity_setting_title)
    TextView activitySettingTitle;

    @BindView(R.id.aboutus_version_code)
    TextView aboutusVersionCode;
    @BindView(R.id.activity_setting_back_imv)
    ImageView activitySettingBackImv;
    @BindView(R.id.aboutus_cache_size)
    TextView aboutusCacheSize;
    @BindView(R.id.aboutus_version_btn_cache_clean)
    LinearLayout aboutusVersionBtnCacheClean;
    @BindView(R.id.aboutus_version_name)
    TextView aboutusVersionName;
    @BindView(R.id.aboutus_version_btn_check)
    LinearLayout aboutusVersionBtnCheck;
    @BindView(R.id.aboutus_tv_copyright)
    TextView aboutusTvCopyright;
    @BindView(R.id.aboutus_tv_qq)
    TextView aboutusTvQq;
    @BindView(R.id.aboutus_version_btn_mianze)
    LinearLayout aboutusVersionBtnMianze;
    @BindView(R.id.aboutus_version_btn_feedback)
    LinearLayout aboutusVersionBtnFeedback;
    @BindView(R.id.aboutus_version_btn_shensu)
    LinearLayout aboutusVersionBtnShensu;
    @BindView(R.id.userinfo_notifymsg_btn_switch)
    SwitchButton userinfoNotifymsgBtnSwitch;
    @BindView(R.id.userinfo_notify_bookshelf_btn_switch)
    SwitchButton userinfoNotifyBookshelfBtnSwitch;
    @BindView(R.id.userinfo_freebookupdate_btn_switch)
    SwitchButton userinfoFreebookupdateBtnSwitch;
    @BindView(R.id.aboutus_qq_layout)
    LinearLayout aboutusQqLayout;


    /**
     * Null when no user info is stored or it failed to parse; this decides whether switch changes
     * are also saved into the JSON and sent to the server.
     */
    private NetUserInfo userInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        String curVersion = AppVersion.getVersionName(this);
        aboutusVersionName.setText("当前版本:" + curVersion);
        aboutusVersionCode.setText("V " + curVersion);
        // Any exception from computing the cache size leaves the label blank instead of stopping
        // the screen from opening.
        try {
            aboutusCacheSize.setText(BookDbHelper.getCacheSize(this));
        } catch (Exception e) {
            aboutusCacheSize.setText("");
        }
        String userInfoStr = AppPreferences.getInstance(this).getUserInfo();
        // An empty stored string skips parsing, so userInfo stays null and the switches fall back
        // to preferences.
        if (!TextUtils.isEmpty(userInfoStr)) {
            Gson gson = new Gson();
            // Any exception thrown in this block, malformed JSON from Gson included, sets userInfo
            // back to null, so initSwitches uses the preference values.
            try {
                LogUtils.d(userInfoStr);
                userInfo = gson.fromJson(userInfoStr, NetUserInfo.class);
            } catch (Exception e) {
                userInfo = null;
            }
        }
        // Must run after userInfo is settled, because it reads that field to choose the initial
        // switch states.
        initSwitches();
        aboutusQqLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies the text shown in aboutusTvQq; returning false leaves the long click
                // unconsumed.
                ClipboardUtil.copyToClipboard(SettingActivity.this, aboutusTvQq.getText().toString());
                return false;
            }
        });

    }


    @OnClick(R.id.activity_setting_back_imv)
    public void onBackImg() {
        finish();
    }

    @OnClick(R.id.aboutus_version_btn_check)
    public void onCheckVersion() {
        AppUtils.checkUpdate(this, false);
    }


    @OnClick(R.id.aboutus_version_btn_cache_clean)
    public void onCleanCache() {
        // Of the two callbacks, only the one given to onPositive clears the cache; the one given to
        // onNegative has an empty body.
        new MaterialDialog.Builder(this)
                .title("提示")
                .positiveText("确定")
                .positiveColorRes(R.color.color_book_title)
                .negativeText("取消")
                .negativeColorRes(R.color.color_book_brief)
                .content("清理缓存不会删除缓存的书籍，不会影响软件的正常使用")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        BookDbHelper.clearCache(getBaseContext());
                        // The label is set to a fixed "0.0M" rather than read back from
                        // getCacheSize after clearing.
                        SettingActivity.this.aboutusCacheSize.setText("0.0M");
                    }
                }).show();

    }

    @OnClick(R.id.aboutus_version_btn_shensu)
    public void onShensu() {
        startActivity(new Intent(this, ShenSuActivity.class));
    }

    @OnClick(R.id.aboutus_version_btn_feedback)
    public void onFeedBack() {
        startActivity(new Intent(this, FeedBackActivity.class));
    }

    @OnClick(R.id.aboutus_version_btn_mianze)
    public void onMianZE() {
        // Opens the page at the API base URL plus "app/searchbook/mianze"; one builder option
        // takes 2 dp converted to px by DensityUtil.
        new FinestWebView.Builder(this)
                .titleDefault("免责声明")
                .toolbarScrollFlags(5)
                .gradientDivider(false)
                .dividerHeight(0)
                .progressBarHeight(DensityUtil.dp2px(this, 2.0F))
                .progressBarColorRes(R.color.color_book_public)
                .g(false).a(false)
                .c(false)
                .e(false)
                .f(false)
                .d(false)
                .show(ApiUtils.getBaseUrl(getBaseContext()) + "app/searchbook/mianze");
    }

    /**
     * 初始化开关
     */
    public void initSwitches() {
        // All states are set before the listeners below are attached, so the starting values cause
        // no preference writes and no requests.
        if (userInfo != null) {
            // Server values count as on only when equal to 1; 0 or any other int shows the switch
            // off.
            userinfoFreebookupdateBtnSwitch.setCheckedNoEvent(userInfo.getResult().getAutonotifyfreebookupdate() == 1);
            userinfoNotifyBookshelfBtnSwitch.setCheckedNoEvent(userInfo.getResult().getAutonotifybookshelf() == 1);
            userinfoNotifymsgBtnSwitch.setCheckedNoEvent(userInfo.getResult().getAutonotifymsg() == 1);
        } else {
            userinfoFreebookupdateBtnSwitch.setCheckedNoEvent(AppPreferences.getInstance(this).isNotifyFreeBook());
            userinfoNotifyBookshelfBtnSwitch.setCheckedNoEvent(AppPreferences.getInstance(this).isNotifyBookShelf());
            userinfoNotifymsgBtnSwitch.setCheckedNoEvent(AppPreferences.getInstance(this).isNotifyMsg());
        }

        // All three listeners follow the same order: update userInfo, save its JSON, post to the
        // server, then set the push topic and the preference flag. The last two also run without
        // userInfo, so the preferences match the switches for the fallback path.
        userinfoFreebookupdateBtnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (userInfo != null) {
                    // Saving the changed object as JSON keeps the stored user info in step with
                    // the switch, so the screen shows this state when it is opened again.
                    userInfo.getResult().setAutonotifyfreebookupdate(checked ? 1 : 0);
                    Gson gson = new Gson();
                    AppPreferences.getInstance(getBaseContext()).saveUserInfo(gson.toJson(userInfo));
                    // Sends 1 when switched on and 0 when switched off, the same value written
                    // into userInfo above.
                    sendStatus("app/usercenter/autonotifyfreebook", checked ? 1 : 0);
                }
                ReaderApplication.setPushTopic("free_book_push", checked ? 1 : 0);
                AppPreferences.getInstance(getBaseContext()).setNotifyFreeBook( checked);
            }
        });

        userinfoNotifyBookshelfBtnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton,  boolean checked) {
                if (userInfo != null) {
                    // Same steps as the free-book switch, but for the bookshelf setting and its
                    // own server path.
                    userInfo.getResult().setAutonotifybookshelf(checked ? 1 : 0);
                    Gson gson = new Gson();
                    AppPreferences.getInstance(getBaseContext()).saveUserInfo(gson.toJson(userInfo));
                    sendStatus("app/usercenter/autonotifybookshelf", checked ? 1 : 0);
                }
                ReaderApplication.setPushTopic("书架书籍更新提醒", checked ? 1 : 0);
                AppPreferences.getInstance(getBaseContext()).setNotifyBookShelf( checked);
            }
        });

        userinfoNotifymsgBtnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton,  boolean checked) {
                if (userInfo != null) {
                    // Same steps again for the message switch, with the "servers_push" topic
                    // below.
                    userInfo.getResult().setAutonotifymsg(checked ? 1 : 0);
                    Gson gson = new Gson();
                    AppPreferences.getInstance(getBaseContext()).saveUserInfo(gson.toJson(userInfo));
                    sendStatus("app/usercenter/autonotifymsg", checked ? 1 : 0);
                }
                ReaderApplication.setPushTopic("servers_push", checked ? 1 : 0);
                AppPreferences.getInstance(getBaseContext()).setNotifyMsg( checked);
            }
        });
    }

    /**
     * Fire-and-forget: nothing on screen changes, and a failed request leaves the switch, the
     * stored JSON and the preference as they were set.
     */
    private void sendStatus(String url, int on) {
        Map<String, String> params = new HashMap<String, String>();
        Gson gson = new Gson();
        // The concatenation turns the int into a string, so the JSON holds "1" or "0" as text, not
        // as a number.
        params.put("status", "" + on);
        String reqStr = gson.toJson(params);
        LogUtils.d("提交状态值:" + reqStr);
        RequestBody body = RequestBody.create(MediaType.
                parse("application/json;charset=UTF-8"), reqStr);
        // url is the per-switch path given by the caller, such as "app/usercenter/autonotifymsg";
        // the reply is typed as a plain Map.
        ApiClient.getApiService(this).postForMap(url, body).enqueue(new Callback<Map>() {
            @Override
            public void onResponse(Call<Map> call, Response<Map> response) {
                // The reply only goes to LogUtils.d; nothing in the activity reads it.
                LogUtils.d(response.body());
            }

            @Override
            public void onFailure(Call<Map> call, Throwable t) {
                // Failures only reach LogUtils.d as text; no retry is made.
                LogUtils.d(t.toString());
            }
        });
    }


}
