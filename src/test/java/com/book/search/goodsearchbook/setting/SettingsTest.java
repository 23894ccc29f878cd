package com.book.search.goodsearchbook.setting;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.activity.ActivityLogin;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.qd.book.sp.Launch;
import com.qd.book.sp.Screens;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The WeChat app's signing certificate, which the served OpenSDK compares before it talks to WeChat. */
    private static final String WECHAT_SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355040613023836"
            + "31123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c"
            + "54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a30380603"
            + "55040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365"
            + "6e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d343130313131313433"
            + "3933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713"
            + "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e292043"
            + "6f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263"
            + "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a"
            + "864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d6"
            + "0cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8ba"
            + "d12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302"
            + "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce5458"
            + "42d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9"
            + "d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b8914"
            + "99";


    /** Each test as a fresh start of the app: the process-wide preferences and API client (with its cookies) go. */
    @Before
    public void freshProcess() {
        Launch.freshProcess();
    }

    /** Version, cache size and clearing, the update check (current, then newer and downloaded), the disclaimer page, the QQ number copied. */
    @Test
    public void settingsShowVersionClearCacheCheckUpdateAndOpenTheDisclaimer() throws Exception {
        Launch.startServer();
        String base = app.getSharedPreferences("goodsearchbookconf", Context.MODE_PRIVATE).getString("baseurl", "");
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "img.cache"))) {
            out.write(new byte[300 * 1024]);
        }
        appInfo(1, "1.0");
        Activity settings = Launch.start(new Intent(app, SettingActivity.class));
        assertEquals("当前版本:1.0", Screens.title(settings, R.id.aboutus_version_name));
        assertNotEquals("0.0M", Screens.title(settings, R.id.aboutus_cache_size));
        tap(settings, R.id.aboutus_version_btn_cache_clean);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("0.0M", Screens.title(settings, R.id.aboutus_cache_size));
        assertEquals(0, app.getCacheDir().list().length);

        tap(settings, R.id.aboutus_version_btn_check);
        assertEquals("已经是最新版本", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        appInfo(2, "1.1");
        tap(settings, R.id.aboutus_version_btn_check);
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("检测到新版本 v1.1", offer.getTitleView().getText().toString());
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        // not on WiFi: the app asks first
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(base + "download/app.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        settings.findViewById(R.id.aboutus_qq_layout).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Screens.title(settings, R.id.aboutus_tv_qq), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(settings, R.id.aboutus_version_btn_mianze);
        Activity page = Launch.follow(settings, 500);
        assertEquals(base + "app/searchbook/mianze", shadowOf(Screens.find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    /** The three push switches set the prefs and the push topics, and for a signed-in user the server's switches. */
    @Test
    public void pushSwitchesReachPrefsTopicsAndTheServer() throws Exception {
        Launch.startServer();
        Screens.register("13800000186", "secret1", "读者己");
        Activity settings = Launch.start(new Intent(app, SettingActivity.class));
        for (int id : new int[]{R.id.userinfo_freebookupdate_btn_switch, R.id.userinfo_notify_bookshelf_btn_switch, R.id.userinfo_notifymsg_btn_switch}) {
            tap(settings, id);
        }
        Launch.follow(settings, 1000);
        AppPreferences prefs = AppPreferences.getInstance(app);
        assertTrue(prefs.isNotifyFreeBook() && prefs.isNotifyBookShelf() && prefs.isNotifyMsg());
        assertTrue(MiPushClient.getAllTopic(app).contains("servers_push"));
        tap(settings, R.id.userinfo_notifymsg_btn_switch);
        Launch.follow(settings, 1000);
        assertFalse(prefs.isNotifyMsg());
        assertFalse(MiPushClient.getAllTopic(app).contains("servers_push"));

        // signed in again, the user's record from the server holds the switches
        Activity login = Launch.start(new Intent(app, ActivityLogin.class));
        Screens.type(login, R.id.login_edt_phonenum, "13800000186");
        Screens.type(login, R.id.login_edt_code, "secret1");
        tap(login, R.id.login_btn_login);
        Launch.follow(login, 1000);
        String user = prefs.getUserInfo();
        assertTrue(user, user.contains("\"autonotifyfreebookupdate\":1") && user.contains("\"autonotifybookshelf\":1") && user.contains("\"autonotifymsg\":0"));
    }

    /** Feedback and appeal from the settings rows; an empty text gets the app's own answer, a text is sent. */
    @Test
    public void feedbackAndAppealAreSent() throws Exception {
        Launch.startServer();
        Activity settings = Launch.start(new Intent(app, SettingActivity.class));
        int[][] screens = {{R.id.aboutus_version_btn_feedback, R.id.activity_feedback_edt, R.id.activity_feedback_submit},
                {R.id.aboutus_version_btn_shensu, R.id.activity_shensu_edt, R.id.activity_shensu_submit}};
        String[][] answers = {{"反馈信息不能为空", "反馈成功"}, {"申诉信息不能为空", "申诉成功"}};
        for (int i = 0; i < 2; i++) {
            tap(settings, screens[i][0]);
            Activity form = Launch.follow(settings, 300);
            tap(form, screens[i][2]);
            assertEquals(answers[i][0], Screens.lastToast());
            Screens.type(form, screens[i][1], "第" + i + "章错字");
            tap(form, screens[i][2]);
            Launch.follow(form, 2000);
            assertEquals(answers[i][1], Screens.lastToast());
            assertTrue(form.isFinishing());
        }
    }

    /** On WeChat's refresh broadcast the app registers its app id with the OpenSDK, which tells WeChat. */
    @Test
    public void weChatRefreshRegistersTheApp() throws Exception {
        // the WeChat app, signed as the OpenSDK checks it
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_SIGNATURE)};
        shadowOf(app.getPackageManager()).installPackage(weChat);
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        shadowOf(Looper.getMainLooper()).idle();
        boolean registered = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            registered |= "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(sent.getAction())
                    && ("weixin://registerapp?appid=" + app.getString(R.string.WECHAT_APPID)).equals(sent.getStringExtra("_mmessage_content"));
        }
        assertTrue(registered);
    }

    /** A tap, then the main looper runs (ButterKnife lets one click through per looper turn). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void appInfo(int versionnum, String version) {
        Map<String, Object> info = new HashMap<>();
        info.put("versionnum", versionnum);
        info.put("version", version);
        info.put("brief", "修复问题");
        info.put("apkpath", "/download/app.apk");
        AppPreferences.getInstance(app).saveAppInfo(info);
    }
}
