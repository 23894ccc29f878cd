/*
 * Shows every book of one channel in a vertical list. The channel arrives as a JSON string extra
 * named "results", Gson parses it into a NetDiscover.ResultBean, and its name and books go to a
 * TopicVerticalAdapter. The footer view doubles as a status line: it starts with the loading text
 * and ends with either the end-of-list text or the error text. Besides scrolling, the only control
 * is the back button, which closes the screen.
 */
package com.book.search.goodsearchbook.bookstore.topic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.base.BaseSwipeActivity;
import com.book.search.goodsearchbook.data.netbean.NetDiscover;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 展示某个频道的全部书籍
 */
public class ViewAllActivity extends BaseSwipeActivity {

    @BindView(R.id.result_seemore_title)
    TextView resultSeemoreTitle;
    @BindView(R.id.result_seemore_recyclerview)
    XRecyclerView resultSeemoreRecyclerview;


    protected NetDiscover.ResultBean result;
    protected TopicVerticalAdapter adapter;
    protected TextView footTextView;
    protected View footView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all);
        ButterKnife.bind(this);


        // Pull-to-refresh is switched off, and the list is filled once, from the intent extra.
        resultSeemoreRecyclerview.setPullRefreshEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        resultSeemoreRecyclerview.setLayoutManager(manager);
        footView = LayoutInflater.from(this).inflate(R.layout.comm_bottom_tip, null);
        footTextView = footView.findViewById(R.id.comm_end_bottom_tip_tv);
        footTextView.setText("数据加载中");
        resultSeemoreRecyclerview.setFootView(footView);
        adapter = new TopicVerticalAdapter(this);
        resultSeemoreRecyclerview.setAdapter(adapter);

        // A missing or empty extra leaves result null, so nothing is shown and the footer keeps
        // its loading text. Malformed JSON is caught, and its only effect is to switch the footer
        // to the error text.
        String results = getIntent().getStringExtra("results");
        if (!TextUtils.isEmpty(results)) {
            try {
                result = new Gson().fromJson(results, NetDiscover.ResultBean.class);
            } catch (Exception e) {
                footTextView.setText("数据加载出错");
            }
        }
        if (result != null) {
            showResult(result);
        }
    }

    /**
     * Sets the title, then fills the adapter, and a channel whose book list is null counts as a
     * load error. It reads books from the field, not the parameter, so it relies on being passed
     * the field itself, as onCreate does.
     */
    private void showResult(NetDiscover.ResultBean result) {
        resultSeemoreTitle.setText(result.getName());
        if (this.result.getBooks() != null) {
            adapter.setBooks(this.result.getBooks());
            adapter.setTopicName(result.getName());
            footTextView.setText("已经到底了,去别的频道看看吧");
        } else {
            footTextView.setText("数据加载出错");
        }
    }


    /**
     * Bound by the generated binding, which wraps it in a debouncing click listener.
     */
    @OnClick(R.id.comm_result_seemore_back_imv)
    public void onBackClick(View view) {
        finish();
    }
}
