/*
 * Loads the free-rank topic list and shows it with TopicGridAdapter2. FreeRankModel requests the
 * freerank endpoint with the common request bundle plus the classify argument that RankActivity
 * put in this fragment's arguments, and takes the topic list from the response's result key. A
 * view-all tap on a topic opens RankListActivity with that topic's type and name.
 */
package com.mivaza.book.rank;

import android.os.Bundle;
import android.view.View;

import com.book.search.goodsearchbook.bookstore.rank.RankListActivity;
import com.book.search.goodsearchbook.utils.AppUtils;
import com.book.search.goodsearchbook.utils.api.ApiUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qd.book.sp.R;
import com.welreza.commlibrary.base.BaseDataBindingAdapter;
import com.welreza.commlibrary.base.CommonListFragment;
import com.welreza.commlibrary.base.ListContract;

import java.util.List;
import java.util.Map;

/**
 * 免费榜
 */
public class FreeRankFragment extends CommonListFragment {

    @Override
    public ListContract.ListPresenter createPresenter() {
        // Supplies FreeRankModel as this fragment's presenter.
        return createModel();
    }

    @Override
    protected BaseDataBindingAdapter createAdapter() {
        final TopicGridAdapter2 topicAdapter = new TopicGridAdapter2(getActivity());
        topicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_viewAll:
                        // position is the topic row that held the tapped view, so this map is a
                        // topic carrying type and name keys, not a single book.
                        Map topic = (Map) topicAdapter.getItem(position);
                        RankListActivity.start(getActivity(), String.valueOf(topic.get("type")), String.valueOf(topic.get("name")));
                        break;
                    default:
                        break;
                }
            }
        });
        return topicAdapter;
    }

    public ListContract.ListPresenter createModel() {
        return new FreeRankModel();
    }

    class FreeRankModel extends ListContract.ListPresenter {

        @Override
        public String getUrl() {
            return ApiUtils.getBaseUrl(getActivity()) + "app/freerank";
        }

        @Override
        public Bundle getParams() {
            Bundle params = AppUtils.buildRequestBundle(getActivity());
            // The arguments must hold classify, so this fragment has to be created through a path
            // that sets them, such as RankActivity.getContentFragment.
            params.putString("classify", getArguments().getString("classify"));
            return params;
        }

        @Override
        public List parseList(Map response) {
            return (List) response.get("result");
        }
    }

}
