/*
 * Binds one rank topic per row: its name, a view-all link and a nested three-column grid of that
 * topic's books. The view-all click is only registered here, and the owner of this adapter decides
 * what it does. Each bind builds a fresh BookGridAdapter over the topic's books list, and tapping
 * a cover opens that book by its bookid.
 */
package com.mivaza.book.rank;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qd.book.sp.R;
import com.welreza.commlibrary.base.BaseDataBindingAdapter;

import java.util.List;
import java.util.Map;

/**
 * 榜单-图书榜、男生榜、女生榜列表项
 */
public class TopicGridAdapter2 extends BaseDataBindingAdapter {

    @Override
    protected void bindItem(ViewHolder helper, Object item) {
        convertTopic(helper, (Map) item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertTopic((ViewHolder) helper, (Map) item);
    }

    public TopicGridAdapter2(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_topic_grid;
    }

    @Override
    public int getVariableId() {
        return 2;
    }

    protected void convertTopic(ViewHolder helper, Map item) {
        super.bindItem(helper, item);


        // Registers tv_viewAll so its taps reach the item child click listener set by the owner,
        // which receives this row's position.
        helper.addOnClickListener(R.id.tv_viewAll);
        helper.setText(R.id.tv_name, String.valueOf(item.get("name")));

        final RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // Three columns match BookGridAdapter's cap of three items, so each topic shows a single
        // row of covers.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        final BookGridAdapter bookAdapter = new BookGridAdapter((List<Map>) item.get("books"));
        bookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map book = (Map) bookAdapter.getItem(position);
                // The adapter's context is cast to Activity, so this adapter must be created with
                // an Activity, as FreeRankFragment does with getActivity().
                ActivityNavigator.openBookById((Activity) context, String.valueOf(book.get("bookid")));
            }
        });
        recyclerView.setAdapter(bookAdapter);
    }

    class BookGridAdapter extends BaseQuickAdapter {

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertBook(helper, (Map) item);
        }

        // Shows at most three books per topic
        @Override
        public int getItemCount() {
            // For example, a topic with five books reports 3 items, and one with two books reports
            // 2.
            return mData.size() < 3 ? mData.size() : 3;
        }

        public BookGridAdapter(@Nullable List<Map> data) {
            super(R.layout.item_book_grid, data);
        }

        protected void convertBook(BaseViewHolder helper, Map item) {
            Glide.with(TopicGridAdapter2.this.context)
                    .load(item.get("cover"))
                    .placeholder(R.mipmap.holder_bookcover)
                    .crossFade()
                    .into((ImageView) helper.getView(R.id.iv_bookcover));
            helper.setText(R.id.tv_title, String.valueOf(item.get("name")));
        }

    }

}
