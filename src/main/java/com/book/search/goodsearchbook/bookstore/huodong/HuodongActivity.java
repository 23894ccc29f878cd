/*
 * Activity page opened from a bookstore banner of type 1: the banner's title in the title bar and
 * the page at the banner's data (a URL) in a web view below it.
 */
package com.book.search.goodsearchbook.bookstore.huodong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.book.search.goodsearchbook.base.BaseWebViewFragment;
import com.welreza.commlibrary.base.CommonListActivity;

/**
 * 活动页
 */
public class HuodongActivity extends CommonListActivity {

    public static void start(Activity activity, String title, String data) {
        Intent intent = new Intent(activity, HuodongActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    @Override
    protected Fragment getContentFragment() {
        HuodongFragment fragment = new HuodongFragment();
        Bundle args = new Bundle();
        args.putString("url", getIntent().getStringExtra("data"));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isBackVisible() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    public static class HuodongFragment extends BaseWebViewFragment {
        @NonNull
        @Override
        public String getUrl() {
            return getArguments().getString("url");
        }
    }
}
