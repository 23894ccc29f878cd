/*
 * Shows a two-column grid of categories for the "boy" or "girl" type passed in the arguments.
 * newInstance stores the type, and onViewCreated picks the background from it. CategoryModel
 * builds the request URL and parameters, including the type, and takes the item list from the
 * response's "result" entry. CategoryItemAdapter binds each item map (name, covers, id) to a grid
 * cell, and a tap opens that category's book list.
 */
package com.book.search.goodsearchbook.bookstore.category;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.book.search.goodsearchbook.utils.AppUtils;
import com.book.search.goodsearchbook.utils.api.ApiUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welreza.commlibrary.base.BaseDataBindingAdapter;
import com.welreza.commlibrary.base.CommonListFragment;
import com.welreza.commlibrary.base.ListContract;

import java.util.List;
import java.util.Map;

public class CategoryFragment extends CommonListFragment {
    @Override
    public ListContract.ListPresenter createPresenter() {
        return createModel();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments exist only when the fragment is created through newInstance, and any type
        // other than "boy" gets the girl background.
        if (getArguments().getString("type").equals("boy")) {
            view.setBackgroundResource(R.mipmap.bg_category_boy);
        } else {
            view.setBackgroundResource(R.mipmap.bg_category_girl);
        }
    }
    /**
     * The type is stored in the arguments, where onViewCreated and CategoryModel.getParams both
     * read it.
     */
    public static CategoryFragment newInstance(String type) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseDataBindingAdapter createAdapter() {
        return new CategoryItemAdapter(getActivity());
    }
    class CategoryItemAdapter extends BaseDataBindingAdapter {
        public CategoryItemAdapter(Context context) {
            super(context);
        }
        @Override
        public int getItemLayoutId() {
            return R.layout.item_category;
        }
        @Override
        public int getVariableId() {
            return 0;
        }
        protected void bindItem(ViewHolder holder, final Map item) {
            super.bindItem(holder, item);
            // String.valueOf turns a missing name into the text "null" instead of throwing.
            final String name = String.valueOf(item.get("name"));
            holder.setText(R.id.tv_title, name);
            ImageView ivBookCover = holder.getView(R.id.iv_bookcover);
            // The cover comes from the first element of the item's "covers" list, so an empty list
            // throws at get(0), and a missing one throws a NullPointerException.
            Glide.with(context).load((String) ((List)item.get("covers")).get(0)).
                    placeholder(R.mipmap.holder_bookcover).crossFade().into(ivBookCover);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is passed as its String.valueOf text together with the displayed
                    // name.
                    ActivityNavigator.openCategory(context, String.valueOf(item.get("id")), name);
                    StatService.onEvent(v.getContext(), "category", name);
                }
            });
        }
        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            bindItem((ViewHolder)holder, (Map) item);
        }
        @Override
        protected void bindItem(ViewHolder holder, Object item) {
            // The cast to Map makes Java pick the Map overload, so this does not call itself
            // again.
            bindItem(holder, (Map) item);
        }
    }
    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two columns per row.
        return new GridLayoutManager(getActivity(), 2);
    }

    @Nullable
    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Returning null means no item decoration is added.
        return null;
    }

    class CategoryModel extends ListContract.ListPresenter {
        @Override
        public String getUrl() {
            // The endpoint path is appended to the base URL that ApiUtils returns for this
            // activity.
            return ApiUtils.getBaseUrl(getActivity()) + "app/bookcategory_v3/getcategory";
        }
        @Override
        public Bundle getParams() {
            Bundle param = AppUtils.buildRequestBundle(getActivity());
            // The fragment's type is sent with the shared request parameters, so each tab asks for
            // its own categories.
            param.putString("type",getArguments().getString("type"));
            return param;
        }
        @Override
        public List parseList(Map response) {
            // The list sits under the "result" key of the response map, and a reply without that
            // key gives null.
            return ((List) response.get("result"));
        }
    }
    public ListContract.ListPresenter createModel() {
        return new CategoryModel();
    }
}
