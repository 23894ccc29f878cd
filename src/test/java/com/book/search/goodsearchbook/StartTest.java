package com.book.search.goodsearchbook;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.qd.book.sp.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsHomeWithSeededShelfAndBookstoreTopics() throws Exception {
        Launch.startServer();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Launch.start(launcher);
        assertTrue(splash instanceof SplashActivity);

        Activity shown = Launch.follow(splash, 4000);
        assertTrue(shown instanceof HomeActivity);

        List<String> shelf = new ArrayList<>();
        for (DBBookEntry entry : DataSupport.findAll(DBBookEntry.class)) {
            shelf.add(entry.getBookname());
        }
        shelf.sort(null);
        assertEquals("[山海行记, 星河旧梦, 春风十里]", shelf.toString());

        List<String> texts = new ArrayList<>();
        collectTexts(shown.getWindow().getDecorView(), texts);
        assertTrue(texts.contains("本周热门"));
        assertTrue(texts.contains("春风十里"));
        assertTrue(texts.contains("未登录"));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
