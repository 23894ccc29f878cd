/*
 * Hosts a free-rank list screen for one classify value taken from the launching intent. That one
 * extra feeds both the FreeRankFragment arguments, which its request sends to the server, and the
 * title text and color chosen here. Resume and pause are also reported to StatService.
 */
package com.mivaza.book.rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.qd.book.sp.R;
import com.welreza.commlibrary.base.CommonListActivity;

public class RankActivity extends CommonListActivity {

    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned after super.onCreate; getTitleText writes to this view, so it must not run
        // before this line.
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected Fragment getContentFragment() {
        Fragment fragment = new FreeRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classify", getIntent().getStringExtra("classify"));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isBackVisible() {
        return true;
    }

    @Override
    protected String getTitleText() {
        String title;
        int color;
        // Only boy and girl get their own title and color; any other classify value falls to the
        // general book-rank title with the tc_publish color.
        switch (String.valueOf(getIntent().getStringExtra("classify"))) {
            case "boy":
                title = "免费•男生榜";
                color = ContextCompat.getColor(this, R.color.tc_boy);
                break;
            case "girl":
                title = "免费•女生榜";
                color = ContextCompat.getColor(this, R.color.tc_girl);
                break;
            default:
                title = "免费•图书榜";
                color = ContextCompat.getColor(this, R.color.tc_publish);
                break;
        }
        titleView.setTextColor(color);
        return title;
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
