package com.book.search.goodsearchbook.activity;

import android.app.Activity;

import com.book.search.goodsearchbook.utils.AppPreferences;
import com.qd.book.sp.Launch;
import com.qd.book.sp.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Test
    public void registerSignsInAndKeepsTheUser() throws Exception {
        Launch.startServer();
        Activity register = Screens.register("13800000001", "secret1", "读者甲");
        assertTrue(register.isFinishing());
        assertEquals("注册成功", Screens.lastToast());
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(prefs.getUserInfo().contains("读者甲"));
    }
}
