/*
 * Shows the books for one tag. start() stores the tag as the "tag" extra, and getTitleText and
 * getContentFragment both read it back from the current intent. StatService reports visits in
 * onResume and onPause.
 */
package com.book.search.goodsearchbook.bookstore.tag;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.baidu.mobstat.StatService;
import com.welreza.commlibrary.base.CommonListActivity;

public class TagBookListActivity extends CommonListActivity {
    public static void start(Context context, String tag) {
        Intent intent = new Intent(context, TagBookListActivity.class);
        intent.putExtra("tag", tag);
        // If this activity is already in the task, CLEAR_TOP removes the activities above it
        // instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getContentFragment() {
        return TagBookListFragment.newInstance(getIntent().getStringExtra("tag"));
    }

    @Override
    protected boolean isBackVisible() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("tag");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must run before initViews. Otherwise getIntent() still returns the old intent,
        // and the rebuilt title and fragment show the previous tag.
        setIntent(intent);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
