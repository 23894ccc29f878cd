package com.book.search.goodsearchbook;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.qd.book.sp.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Test
    public void homeOffersANewerVersionUntilPutOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences prefs = AppPreferences.getInstance(app);
        prefs.setFirstLogin(false);
        Map<String, Object> info = new HashMap<>();
        info.put("versionnum", 2);
        info.put("version", "1.1");
        info.put("brief", "修复问题");
        prefs.saveAppInfo(info);
        Launch.startServer();

        Launch.start(new Intent(app, HomeActivity.class));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("检测到新版本 v1.1", ((MaterialDialog) offer).getTitleView().getText().toString());

        ((MaterialDialog) offer).getActionButton(DialogAction.NEGATIVE).performClick();
        Launch.start(new Intent(app, HomeActivity.class));
        assertSame(offer, ShadowDialog.getLatestDialog());
    }
}
