package com.book.search.goodsearchbook.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.book.search.goodsearchbook.HomeActivity;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.fragment.UserCenterFragment;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.book.search.goodsearchbook.setting.SettingActivity;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.qd.book.sp.Launch;
import com.qd.book.sp.Screens;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    private Application app;
    private AppPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Launch.startServer();
        app = RuntimeEnvironment.getApplication();
        prefs = AppPreferences.getInstance(app);
        prefs.saveUserInfo("");
    }

    private NetUserInfo.ResultBean user() {
        return new Gson().fromJson(prefs.getUserInfo(), NetUserInfo.class).getResult();
    }

    /** The home screen on its 我的 tab, as the host keeps it while other screens open over it. */
    private ActivityController<HomeActivity> meTab() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        Screens.tap(home.get(), R.id.home_tab_me);
        return home;
    }

    /** The text of a view of the 我的 tab. */
    private static String meText(ActivityController<HomeActivity> home, int id) {
        for (Fragment fragment : home.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserCenterFragment) return ((TextView) fragment.getView().findViewById(id)).getText().toString();
        }
        return null;
    }

    @Test
    public void registerSignsInAndKeepsTheUser() throws Exception {
        Activity register = Screens.register("13800000001", "secret1", "读者甲");
        assertEquals("注册成功", Screens.lastToast());
        assertTrue(register.isFinishing());
        assertEquals("读者甲", user().getUsername());
    }

    @Test
    public void registerRefusesTakenPhoneMismatchedPasswordAndEmptyName() throws Exception {
        Screens.register("13800000002", "secret1", "读者乙");
        prefs.saveUserInfo("");
        final Activity again = Screens.register("13800000002", "secret2", "读者丙");
        assertEquals("该手机号已注册", Screens.lastToast());
        assertFalse(again.isFinishing());
        assertFalse(prefs.isLoggedIn());

        Screens.type(again, R.id.register_edt_sure_pwd, "other12");
        Screens.tap(again, R.id.activity_register_btn_register);
        assertEquals("两次输入的密码不一致", Screens.lastToast());
        Screens.type(again, R.id.register_edt_sure_pwd, "secret2");
        Screens.type(again, R.id.register_edt_nickname, "");
        Screens.tap(again, R.id.activity_register_btn_register);
        assertEquals("昵称不能为空", Screens.lastToast());
        Screens.type(again, R.id.register_edt_phonenum, "2380000000");
        Screens.tap(again, R.id.activity_register_btn_register);
        assertEquals("输入正确的手机号码", Screens.lastToast());
    }

    @Test
    public void phoneLoginFromTheMeTabShowsTheUser() throws Exception {
        Screens.register("13800000004", "secret1", "读者丁");
        prefs.saveUserInfo("");
        ActivityController<HomeActivity> home = meTab();
        assertEquals("未登录", meText(home, R.id.tv_title));
        Screens.tap(home.get(), R.id.fragment_user_btn_login);
        final Activity login = Launch.follow(home.get(), 100);
        assertTrue(login instanceof ActivityLogin);

        Screens.type(login, R.id.login_edt_phonenum, "13800000004");
        Screens.type(login, R.id.login_edt_code, "wrong12");
        assertEquals("登陆失败", Screens.nextToast(() -> Screens.tap(login, R.id.login_btn_login)));
        assertFalse(login.isFinishing());

        Screens.type(login, R.id.login_edt_code, "secret1");
        assertEquals("登陆成功", Screens.nextToast(() -> Screens.tap(login, R.id.login_btn_login)));
        assertTrue(login.isFinishing());
        home.pause().resume();
        assertEquals("读者丁", meText(home, R.id.tv_title));
        assertEquals("0 书币", meText(home, R.id.userinfo_tv_shubi));
    }

    @Test
    public void loginChecksPhoneAndPasswordBeforePosting() throws Exception {
        Activity login = Launch.start(new Intent(app, ActivityLogin.class));
        Screens.tap(login, R.id.login_btn_login);
        assertEquals("输入的手机号码为空", Screens.lastToast());
        Screens.type(login, R.id.login_edt_phonenum, "1380000000");
        Screens.tap(login, R.id.login_btn_login);
        assertEquals("请输入正确的手机号码", Screens.lastToast());
        Screens.type(login, R.id.login_edt_phonenum, "13800000009");
        Screens.type(login, R.id.login_edt_code, "abc12");
        Screens.tap(login, R.id.login_btn_login);
        assertEquals("请输入最少6位的正确密码", Screens.lastToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wechatLoginSignsInTheUserOfTheCode() throws Exception {
        final Activity login = Launch.start(new Intent(app, ActivityLogin.class));
        Screens.tap(login, R.id.login_wechat_login);
        // The WeChat app's part: it answers the auth request with a code, through the app's WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        resp.state = "goodsearch";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + app.getString(R.string.WECHAT_APPID);
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Activity entry = Launch.follow(login, 100);
        assertEquals("com.qd.book.sp.wxapi.WXEntryActivity", entry.getClass().getName());
        assertTrue(entry.isFinishing());
        assertTrue(Screens.until(login::isFinishing));
        assertTrue(user().getUsername().startsWith("微信用户"));
    }

    @Test
    public void qqLoginPostsTheQqProfile() throws Exception {
        Activity login = Launch.start(new Intent(app, ActivityLogin.class));
        Screens.tap(login, R.id.login_qq_login);
        assertTrue(Screens.until(login::isFinishing));
        assertTrue(user().getUsername().startsWith("QQ用户"));
        // what was posted: the QQ profile's level under its own key beside vip
        Map<?, ?> posted = ReflectionHelpers.getField(login, "userInfo");
        assertEquals("0", posted.get("level"));
        assertEquals("0", posted.get("vip"));
    }

    @Test
    public void signedInMeTabOpensItsEntriesAndKeepsItsSwitches() throws Exception {
        Screens.register("13800000005", "secret1", "读者戊");
        ActivityController<HomeActivity> home = meTab();
        HomeActivity shown = home.get();
        Object[][] entries = {{R.id.userinfo_view_account, ActivityUserCenter.class}, {R.id.userinfo_view_charge, ActivityRechargeCenter.class},
                {R.id.userinfo_view_bookshelf, ActivityBookNetShelf.class}, {R.id.usercenter_book_autocharge_item, ActivityUserBookAutoCharge.class},
                {R.id.userinfo_view_msg, ActivityMsg.class}, {R.id.userinfo_view_setting, SettingActivity.class}, {R.id.iv_gift, ActivityTask.class}};
        for (Object[] entry : entries) {
            Screens.tap(shown, (Integer) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
        }

        ((SwitchButton) shown.findViewById(R.id.userinfo_autocharge_btn_switch)).setChecked(true);
        ((SwitchButton) shown.findViewById(R.id.userinfo_newbook_notify_btn_switch)).setChecked(true);
        ((SwitchButton) shown.findViewById(R.id.userinfo_texiao_btn_switch)).setChecked(false);
        assertTrue(prefs.isAutoCharge());
        assertTrue(prefs.isNotifyNewBook());
        assertFalse(prefs.isShowEffect());
        // The server keeps them: the account centre's refresh brings them back into an emptied cache.
        prefs.saveUserInfo("");
        final Activity centre = Launch.start(new Intent(app, ActivityUserCenter.class));
        assertTrue(Screens.until(() -> {
            if (prefs.isLoggedIn() && user().getAutocharge() == 1 && user().getAutonotifynewbook() == 1) return true;
            Screens.tap(centre, R.id.activity_usercenter_btn_refresh);
            return false;
        }));
    }

    @Test
    public void accountCentreShowsTheServersRecordAndItsHelp() throws Exception {
        Screens.register("13800000006", "secret1", "读者己");
        Activity centre = Launch.start(new Intent(app, ActivityUserCenter.class));
        assertEquals("读者己", Screens.title(centre, R.id.activity_usercenter_nickname));
        assertEquals("0小说币", Screens.title(centre, R.id.activity_usercenter_amount_tv));
        assertEquals("0本", Screens.title(centre, R.id.activity_usercenter_bookcount_tv));
        assertEquals("普通会员", Screens.title(centre, R.id.activity_usercenter_vip_type));
        Screens.tap(centre, R.id.activity_usercenter_vip_help);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        int[] rows = {R.id.activity_usercenter_btn_quick_charge, R.id.activity_usercenter_mybookshelf, R.id.activity_usercenter_readexperience,
                R.id.activity_usercenter_btn_chongzhi_order, R.id.activity_usercenter_btn_xiaofei_order};
        Class<?>[] screens = {ActivityRechargeCenter.class, ActivityBookNetShelf.class, ActivityReadExpericence.class,
                ActivityChargeHistory.class, ActivityBuyChapterList.class};
        for (int i = 0; i < rows.length; i++) {
            Screens.tap(centre, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void logoutEndsTheSessionAndTheMeTabForgetsTheUser() throws Exception {
        Screens.register("13800000007", "secret1", "读者庚");
        ActivityController<HomeActivity> home = meTab();
        Activity centre = Launch.start(new Intent(app, ActivityUserCenter.class));
        Screens.tap(centre, R.id.activity_usercenter_btn_logout);
        assertTrue(centre.isFinishing());
        assertFalse(prefs.isLoggedIn());
        home.pause().resume();
        assertEquals("未登录", meText(home, R.id.tv_title));
        // A switch flipped while signed out stays local.
        ((SwitchButton) home.get().findViewById(R.id.userinfo_autocharge_btn_switch)).setChecked(true);
        assertFalse(prefs.isLoggedIn());
        // The server ended the session: its getuserinfo answers 401, so nothing comes back into the cache.
        Launch.follow(Launch.start(new Intent(app, ActivityUserCenter.class)), 3000);
        assertFalse(prefs.isLoggedIn());
    }

    /** A refresh answered just before the logout tap does not bring the user back into the cache. */
    @Test
    public void aProfileReplyAfterLogoutIsNotKept() throws Exception {
        Screens.register("13800000008", "secret1", "读者辛");
        ActivityUserCenter centre = (ActivityUserCenter) Launch.start(new Intent(app, ActivityUserCenter.class));
        centre.refresh();
        Thread.sleep(1000);
        centre.logout();
        Launch.follow(centre, 1000);
        assertFalse(prefs.isLoggedIn());
    }
}
