// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base.BaseQuickAdapter), not served here,
// written from its callers: a RecyclerView.Adapter over a list with one row layout (rows are bound by convert),
// item and child clicks, header views above the rows, an empty view while the list is empty, and a footer row
// that asks a listener for the next page when it comes into view (footer layout from a LoadMoreView, else a text).
package com.chad.library.adapter.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    // view types; rows use 0
    private static final int HEADER = 1, EMPTY = 2, FOOTER = 3;
    // footer states, also the index into FOOTER_TEXT
    private static final int IDLE = 0, LOADING = 1, FAILED = 2, END = 3;
    private static final String[] FOOTER_TEXT = {"", "加载中…", "加载失败，点击重试", "没有更多了"};

    protected List<T> mData;
    protected LayoutInflater mLayoutInflater;
    private final int layoutResId;
    private LinearLayout header;
    private FrameLayout empty;
    private OnItemClickListener itemClick;
    private OnItemChildClickListener childClick;
    private RequestLoadMoreListener loadMore;
    private LoadMoreView footerLayout;
    private boolean loadMoreOn = true;
    private int footerState = IDLE;
    private boolean endGone;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loadMoreOn = true;
        footerState = IDLE;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void addHeaderView(View view) {
        if (header == null) {
            header = new LinearLayout(view.getContext());
            header.setOrientation(LinearLayout.VERTICAL);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        header.addView(view);
        notifyDataSetChanged();
    }

    public void setEmptyView(View view) {
        if (empty == null) {
            empty = new FrameLayout(view.getContext());
            empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        empty.removeAllViews();
        empty.addView(view);
        notifyDataSetChanged();
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClick = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        childClick = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMore = listener;
        loadMoreOn = true;
    }

    public void setLoadMoreView(LoadMoreView view) {
        footerLayout = view;
    }

    public void setEnableLoadMore(boolean enable) {
        if (enable && !loadMoreOn) {
            footerState = IDLE;
        }
        loadMoreOn = enable;
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        setFooter(IDLE);
    }

    public void loadMoreFail() {
        setFooter(FAILED);
    }

    /** No more pages: the footer says so, or goes away when gone is true. */
    public void loadMoreEnd(boolean gone) {
        endGone = gone;
        setFooter(END);
    }

    private void setFooter(int state) {
        footerState = state;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return header == null ? 0 : 1;
    }

    private boolean showsEmpty() {
        return empty != null && mData.isEmpty();
    }

    private boolean showsFooter() {
        return loadMore != null && loadMoreOn && !mData.isEmpty() && !(footerState == END && endGone);
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) {
            return headerCount() + 1;
        }
        return headerCount() + mData.size() + (showsFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return HEADER;
        }
        if (showsEmpty()) {
            return EMPTY;
        }
        return position - headerCount() < mData.size() ? 0 : FOOTER;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mLayoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == HEADER || viewType == EMPTY) {
            View view = viewType == HEADER ? header : empty;
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return createBaseViewHolder(view);
        }
        if (viewType == FOOTER) {
            return createBaseViewHolder(createFooter(parent));
        }
        final K holder = onCreateDefViewHolder(parent, viewType);
        holder.adapter = this;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemClick.onItemClick(BaseQuickAdapter.this, v, holder.getAdapterPosition() - headerCount());
                }
            }
        });
        return holder;
    }

    private View createFooter(ViewGroup parent) {
        View view;
        if (footerLayout != null) {
            view = mLayoutInflater.inflate(footerLayout.getLayoutId(), parent, false);
        } else {
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            text.setMinHeight((int) (40 * parent.getResources().getDisplayMetrics().density));
            view = text;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footerState == FAILED) {
                    requestMore(v);
                }
            }
        });
        return view;
    }

    /** Child clicks set up by BaseViewHolder.addOnClickListener come here. */
    void onChildClick(View view, int adapterPosition) {
        if (childClick != null && adapterPosition != RecyclerView.NO_POSITION) {
            childClick.onItemChildClick(this, view, adapterPosition - headerCount());
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == 0) {
            convert(holder, mData.get(position - headerCount()));
        } else if (type == FOOTER) {
            if (footerState == IDLE) {
                requestMore(holder.itemView);
            } else {
                showFooter(holder.itemView);
            }
        }
    }

    private void requestMore(View footer) {
        footerState = LOADING;
        showFooter(footer);
        footer.post(new Runnable() {
            @Override
            public void run() {
                loadMore.onLoadMoreRequested();
            }
        });
    }

    private void showFooter(View footer) {
        if (footerLayout != null) {
            footerLayout.show(footer, footerState);
        } else {
            ((TextView) footer).setText(FOOTER_TEXT[footerState]);
        }
    }

    /** In a grid the header, empty view and footer take a whole line. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == 0 ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(getItemView(layoutResId, parent));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
