/*
 * One rank's books as a paged list (BookRankFragment with the rank's type), titled with the rank's
 * name. Opened from a rank topic's "view all" on the free-rank screen.
 */
package com.book.search.goodsearchbook.bookstore.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baidu.mobstat.StatService;
import com.mivaza.book.rank.BookRankFragment;
import com.welreza.commlibrary.base.CommonListActivity;

public class RankListActivity extends CommonListActivity {

    public static void start(Context context, String type, String name) {
        Intent intent = new Intent(context, RankListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getContentFragment() {
        Fragment fragment = new BookRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", getIntent().getStringExtra("type"));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isBackVisible() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("name");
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
