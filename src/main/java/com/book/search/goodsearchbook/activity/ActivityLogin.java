/*
 * Handles sign-in by phone and password, by WeChat authorization, or by QQ login, and sends each
 * to a server login endpoint as JSON. Phone login is checked in onLogin and posted at once. WeChat
 * login sends an auth request, and the server call happens only when loginWechat gets a code. QQ
 * login runs through QqLoginListener, which stores the token, then fetches the profile and posts
 * the collected userInfo map. All paths end in postJson, which on status 200 saves the user
 * record, sets the push alias and closes the screen.
 */
package com.book.search.goodsearchbook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.ReaderApplication;
import com.book.search.goodsearchbook.base.BaseSwipeActivity;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.ToastUtils;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLogin extends BaseSwipeActivity {

    @BindView(R.id.activity_userlogin_back_imv)
    ImageView activityUserloginBackImv;
    @BindView(R.id.login_btn_login)
    Button loginBtnLogin;
    @BindView(R.id.login_edt_phonenum)
    EditText loginEdtPhonenum;
    @BindView(R.id.login_edt_code)
    EditText loginEdtCode;
    @BindView(R.id.login_avloding_view)
    LinearLayout loginAvlodingView;

    /**
     * Assigned in onCreate and returned by getInstance so code outside the activity can reach it.
     * This class only assigns it and never resets it, so it holds the most recently created
     * instance.
     */
    private static ActivityLogin instance;
    private IWXAPI wxApi;
    private Tencent qqApi;
    private QqLoginListener qqListener;
    /**
     * Shared by the QQ steps: handleQqToken adds openid and fetchQqUserInfo adds the profile
     * fields. The token step must run first for openid to be in the posted JSON.
     */
    private HashMap<String, String> userInfo = new HashMap<>();

    public static ActivityLogin getInstance(){
        return instance;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login_layout);
        ButterKnife.bind(this);
        wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.WECHAT_APPID));
        wxApi.registerApp(getString(R.string.WECHAT_APPID));
        // qqApi is created for the QQ app id, used by onQQLogin and handleQqToken, and read for
        // its token by fetchQqUserInfo.
        qqApi = Tencent.createInstance(getString(R.string.QQ_APPID),getApplicationContext());
        qqApi.logout(this);
        // One listener instance serves both onQQLogin and onActivityResult, so a login result that
        // comes back as an activity result reaches the same onComplete.
        qqListener = new QqLoginListener();
        loginEdtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables login once the password field has text and the phone field holds a valid
                // number. The watcher is attached only to the password field, so editing the phone
                // alone never runs this check.
                if (!TextUtils.isEmpty(s)&&isPhoneValid(loginEdtPhonenum.getText().toString())){
                   loginBtnLogin.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        instance = this;
    }

    @OnClick(R.id.login_btn_login)
    public void onLogin(){
        // Checks run in order and stop at the first failure, each with its own toast. For example
        // phone 12345678901 with password abc12 passes the first three checks and stops on length
        // 5 < 6.
        String phone = loginEdtPhonenum.getText().toString();
        String pwd = loginEdtCode.getText().toString();
        if (TextUtils.isEmpty(phone)){
            ToastUtils.showToast(this,"输入的手机号码为空");
        }else if (!isPhoneValid(phone)){
            ToastUtils.showToast(this,"请输入正确的手机号码");
        }else if(TextUtils.isEmpty(pwd)){
           ToastUtils.showToast(this,"密码不能为空");
        }else if (pwd.length() < 6){
            ToastUtils.showToast(this,"请输入最少6位的正确密码");
        }else{
            // Only input that passes every check reaches this branch, which posts a JSON object
            // with keys phone and pwd to phonepwdlogin.
            HashMap<String,String> map = new HashMap<>();
            map.put("phone",phone);
            map.put("pwd",pwd);
            postJson("app/usercenter/phonepwdlogin",new Gson().toJson(map));
        }
    }

    @OnClick(R.id.login_wechat_login)
    public void onWechatLogin(){
        if (loginAvlodingView.getVisibility() == View.GONE){
            loginAvlodingView.setVisibility(View.VISIBLE);
        }
        // sendReq returns no login result here; it asks for the snsapi_userinfo scope with a fixed
        // state value.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "goodsearch";
        wxApi.sendReq(req);
    }

    @OnClick(R.id.login_qq_login)
    public void onQQLogin(){
        if (loginAvlodingView.getVisibility() == View.VISIBLE){
            loginAvlodingView.setVisibility(View.GONE);
        }
        // Starts QQ login for the get_simple_userinfo scope. The outcome arrives at qqListener.
        qqApi.login(this,"get_simple_userinfo",qqListener);
    }

    /**
     * Accepts exactly 11 digits starting with 1: 12345678901 matches, while 1234567890 (10 digits)
     * and 22345678901 (leading 2) do not.
     */
    private boolean isPhoneValid(String phone){
        Pattern pattern = Pattern.compile("^1[0-9]{10}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    /**
     * An empty or null code shows a toast and posts nothing. Any other code is posted as a JSON
     * object with the single key code to wechatlogin.
     */
    public void loginWechat(String code){
        if (TextUtils.isEmpty(code)){
            ToastUtils.showToast(this,"软件未被微信授权");
            if (loginAvlodingView.getVisibility() == View.VISIBLE){
                loginAvlodingView.setVisibility(View.GONE);
            }
        }else{
            HashMap<String, String> wechatCode = new HashMap<>();
            wechatCode.put("code",code);
            postJson("app/usercenter/wechatlogin",new Gson().toJson(wechatCode));
        }
    }

    /**
     * The response is cast to JSONObject and its openid, access_token and expires_in are set on
     * qqApi for fetchQqUserInfo to use. If any key is missing, the JSONException is printed and
     * the later steps are skipped, including the openid entry.
     */
    private void handleQqToken(Object token){
        JSONObject jsonObject = (JSONObject)token;
        try {
            LogUtils.d("accesstoken received");
            String openId = jsonObject.getString("openid");
            String accessToken = jsonObject.getString("access_token");
            String expiresIn = jsonObject.getString("expires_in");
            qqApi.setOpenId(openId);
            qqApi.setAccessToken(accessToken,expiresIn);
            userInfo.put("openid",openId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds UserInfo from qqApi's current token, so handleQqToken must have set it first. The
     * listener posts to qqlogin only when ret is 0; any other ret shows a toast.
     */
    private void fetchQqUserInfo(){
        QQToken qqToken = qqApi.getQQToken();
        UserInfo qqUserInfo = new UserInfo(this,qqToken);
        qqUserInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
               JSONObject jsonObject = (JSONObject)response;
                LogUtils.d("获取用户基本信息 = "+jsonObject.toString());
                // getString throws on a missing key, so one absent field stops the rest and sends
                // no request. Fields already put stay in userInfo.
                try {
                    if (jsonObject.getInt("ret") == 0){
                        userInfo.put("nickname",jsonObject.getString("nickname"));
                        userInfo.put("gender",jsonObject.getString("gender"));
                        userInfo.put("province",jsonObject.getString("province"));
                        userInfo.put("city",jsonObject.getString("city"));
                        userInfo.put("figureurl_qq_2",jsonObject.getString("figureurl_qq_2"));
                        userInfo.put("vip",jsonObject.getString("vip"));
                        jsonObject.getString("level");
                        userInfo.put("level",jsonObject.getString("level"));
                        userInfo.put("is_yellow_vip",jsonObject.getString("is_yellow_vip"));
                        userInfo.put("is_yellow_year_vip",jsonObject.getString("is_yellow_year_vip"));
                        userInfo.put("yellow_vip_level",jsonObject.getString("yellow_vip_level"));
                        Gson gson = new Gson();
                        String value = gson.toJson(userInfo);
                        postJson("app/usercenter/qqlogin",value);
                    }else {
                        ToastUtils.showToast(ActivityLogin.this,"获取用户数据出现问题");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError uiError) {
                LogUtils.d("获取QQ用户失败");
            }

            @Override
            public void onCancel() {
                LogUtils.d("获取QQ用户取消");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands results to the QQ SDK together with the shared listener, so a QQ login that
        // returns this way still reaches QqLoginListener.onComplete.
        Tencent.onActivityResultData(requestCode,resultCode,data,qqListener);
    }

    /**
     * Shows the loading view, then posts json asynchronously as a UTF-8 application/json body to
     * urlPath. Both callbacks hide the view again. An empty json only shows a toast, and the
     * loading view then stays visible.
     */
    private void postJson(String urlPath,String json){
        if (loginAvlodingView.getVisibility() == View.GONE){
            loginAvlodingView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(json)){
            ToastUtils.showToast(this,"提交参数为空");
        }else{
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),json);
            ApiClient.getApiService(getBaseContext()).postForUserInfo(urlPath,requestBody)
                    .enqueue(new Callback<NetUserInfo>() {
                        @Override
                        public void onResponse(Call<NetUserInfo> call, Response<NetUserInfo> response) {
                            if (loginAvlodingView.getVisibility() == View.VISIBLE){
                                loginAvlodingView.setVisibility(View.GONE);
                            }
                            if(response!= null){
                                if (response.isSuccessful()){
                                    NetUserInfo body = response.body();
                                    // Success needs the body's status field to be 200, not only an
                                    // HTTP 2xx reply. Any other status shows the failure toast and
                                    // keeps the screen open.
                                    if (body.getStatus() == 200){
                                        ToastUtils.showToast(ActivityLogin.this,"登陆成功");
                                        // The whole body is stored as JSON before the push alias
                                        // is set from the result id. finish then closes the login
                                        // screen.
                                        AppPreferences.getInstance(getBaseContext()).saveUserInfo(new Gson().toJson(body));
                                        ReaderApplication.setPushAlias(response.body().getResult().getId()+"");
                                        finish();
                                    }else {
                                        ToastUtils.showToast(ActivityLogin.this,"登陆失败");
                                    }
                                    LogUtils.d(response.body().toString());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<NetUserInfo> call, Throwable t) {
                            if (loginAvlodingView.getVisibility() == View.VISIBLE){
                                loginAvlodingView.setVisibility(View.GONE);
                            }
                            ToastUtils.showToast(ActivityLogin.this,"登录失败");
                            LogUtils.d(t.toString());
                        }
                    });
        }
    }

     @OnClick(R.id.activity_login_btn_register)
    public void onLoginRegister(){
        ActivityNavigator.openActivity(this,ActivityRegister.class);
     }

    @OnClick(R.id.activity_userlogin_back_imv)
    public void onLoginBack(){
        finish();
    }


    /**
     * Runs the two QQ steps in order: store the token, then request the profile, which itself
     * posts to the server. Error and cancel take no step beyond the LogUtils.d call.
     */
    private class QqLoginListener implements  IUiListener{

        @Override
        public void onComplete(Object response) {
             handleQqToken(response);
             fetchQqUserInfo();
        }

        @Override
        public void onError(UiError uiError) {
            LogUtils.d("获取QQ用户登录失败");
        }

        @Override
        public void onCancel() {
            LogUtils.d("获取QQ用户取消登录");
        }

    }
}
