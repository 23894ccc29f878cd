/*
 * Collects a phone number, a password and its confirmation, a nickname and a sex choice from a
 * form, checks them, and posts them as a JSON body to a registration endpoint. onRegister drives
 * the flow. buildRegisterJson either shows one toast for the first failed check and returns an
 * empty string, or returns the serialized map. Only a non-empty result reaches postRegister. If
 * the body status is 200, the returned user object is cached as JSON in AppPreferences and the
 * screen closes; any other status shows the server's message.
 */
package com.book.search.goodsearchbook.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.apkfuns.logutils.LogUtils;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.base.BaseSwipeActivity;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.ToastUtils;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityRegister extends BaseSwipeActivity{
    @BindView(R.id.activity_register_back_imv)
    ImageView activityRegisterBackImv;
    @BindView(R.id.activity_register_title)
    TextView activityRegisterTitle;
    @BindView(R.id.activity_register_appbar)
    AppBarLayout activityRegisterAppbar;
    @BindView(R.id.register_edt_phonenum)
    EditText registerEdtPhonenum;
    @BindView(R.id.register_edt_pwd)
    EditText registerEdtPwd;
    @BindView(R.id.register_edt_sure_pwd)
    EditText registerEdtSurePwd;
    @BindView(R.id.register_edt_nickname)
    EditText registerEdtNickname;
    @BindView(R.id.btn_register_sex_boy)
    RadioButton btnRegisterSexBoy;
    @BindView(R.id.btn_register_sex_girl)
    RadioButton btnRegisterSexGirl;
    @BindView(R.id.btn_register_sex_radiobtn)
    SegmentedGroup btnRegisterSexRadiobtn;
    @BindView(R.id.activity_register_edt_parent)
    LinearLayout activityRegisterEdtParent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register_layout);
        // Binding must come after setContentView, because the binder looks up required views in
        // the inflated layout and throws if they are absent.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.activity_register_back_imv)
    public void onRgisterBack(){
        finish();
    }

    @OnClick(R.id.activity_register_btn_register)
    public void onRegister(){
        // An empty string means validation already failed and showed its toast, so no request is
        // made.
        String json = buildRegisterJson();
        if (!TextUtils.isEmpty(json)) {
            String url = "app/usercenter/register";
            postRegister(url, json);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: empty phone, phone pattern, empty
     * password, password shorter than 6 characters, mismatched confirmation, empty nickname. For
     * example, a 10-digit phone "1381234567" fails the pattern check, and the password is never
     * examined.
     */
    public String buildRegisterJson() {
        String curPhoneNum = registerEdtPhonenum.getText().toString();
        String curPwd = registerEdtPwd.getText().toString();
        String curSurePwd = registerEdtSurePwd.getText().toString();
        String curNickName = registerEdtNickname.getText().toString();
        // Sex is 1 only when the boy button is checked; the girl button, or no selection at all,
        // gives 0.
        int curSex = btnRegisterSexBoy.isChecked() ? 1 : 0;
        String json = "";
        if (TextUtils.isEmpty(curPhoneNum)) {
            ToastUtils.showToast(this, "手机号码不能为空");
            return "";
        } else if (!isValidPhone(curPhoneNum)) {
            ToastUtils.showToast(this, "输入正确的手机号码");
            return "";

        } else if (TextUtils.isEmpty(curPwd)) {
            ToastUtils.showToast(this, "密码不能为空");
            return "";
        } else if (curPwd.length() < 6) {
            ToastUtils.showToast(this, "密码长度最少6位");
            return "";

        } else if (!curPwd.equals(curSurePwd)) {
            ToastUtils.showToast(this, "两次输入的密码不一致");
            return "";

        } else if (TextUtils.isEmpty(curNickName)) {
            ToastUtils.showToast(this, "昵称不能为空");
            return "";
        }
        // Every value is sent as a string, including sex ("1" or "0"). Key order in the JSON
        // follows HashMap iteration, not insertion order.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("phone", curPhoneNum);
        hashMap.put("pwd", curPwd);
        hashMap.put("nickname", curNickName);
        hashMap.put("sex", curSex + "");
        // If serialization throws, json stays empty, so onRegister sends nothing.
        try {
            json = new Gson().toJson(hashMap);
        } catch (Exception ignored) {
        }
        return json;
    }

    /**
     * 校验账号是否为手机号
     *
     * @param phone 账号
     * @return 是否是手机号
     */
    private boolean isValidPhone(String phone) {
        // Matches exactly 11 digits starting with 1. "13812345678" passes; "23812345678" and
        // "138123456789" do not.
        Pattern pattern = Pattern.compile("^1[0-9]{10}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    private void postRegister(String url, String json) {
        // Guards direct callers; onRegister already skips empty JSON.
        if (TextUtils.isEmpty(json)) {
            ToastUtils.showToast(this, "提交参数为空");
            return;
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=UTF-8"), json);
         // The call is queued, so postRegister returns before any result arrives, and the user can
         // keep editing meanwhile.
         ApiClient.getApiService(getBaseContext()).postForUserInfo(url,body)
                .enqueue(new Callback<NetUserInfo>() {
                    @Override
                    public void onResponse(Call<NetUserInfo> call, Response<NetUserInfo> response) {
                        //onResponse运行在主线程中，可以直接更新UI
                        if (response != null && response.isSuccessful()) {
                            // HTTP success and body status are separate checks. A successful HTTP
                            // response whose body status is not 200 counts as a rejection, and its
                            // msg is shown.
                            if (response.body().getStatus() == 200) {
                                ToastUtils.showToast(ActivityRegister.this, "注册成功");
                                //缓存用户信息
                                AppPreferences.getInstance(ActivityRegister.this)
                                        .saveUserInfo(new Gson().toJson(response.body()));
                                ActivityRegister.this.finish();
                            } else {
                                ToastUtils.showToast(ActivityRegister.this,response.body().getMsg());
                            }
                            LogUtils.d(response.body().toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<NetUserInfo> call, Throwable t) {
                        //onFailure运行在主线程中，可以直接更新UI
                        ToastUtils.showToast(ActivityRegister.this, "注册失败");
                        LogUtils.d(t.toString());

                    }
                });
    }

}
