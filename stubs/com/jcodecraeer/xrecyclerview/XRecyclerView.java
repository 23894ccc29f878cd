// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview.XRecyclerView), not served here, written from its
// callers: a RecyclerView that shows the header views (addHeaderView) before the rows of the adapter it is given
// and the foot view (setFootView) after them. Its callers switch pull-to-refresh off, and it has none.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    private final List<View> headers = new ArrayList<>();
    private View footer;
    private Adapter outer;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setFootView(View view) {
        footer = view;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (outer != null) {
            outer.notifyDataSetChanged();
        }
    }

    /** Rows keep the adapter's own (non-negative) view types; header i is type -2 - i and the foot view -1. */
    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(final Adapter rows) {
        outer = new Adapter<ViewHolder>() {
            @Override
            public int getItemCount() {
                return headers.size() + rows.getItemCount() + (footer == null ? 0 : 1);
            }

            @Override
            public int getItemViewType(int position) {
                if (position < headers.size()) {
                    return -2 - position;
                }
                int row = position - headers.size();
                return row < rows.getItemCount() ? rows.getItemViewType(row) : -1;
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType >= 0) {
                    return rows.onCreateViewHolder(parent, viewType);
                }
                View view = viewType == -1 ? footer : headers.get(-2 - viewType);
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                return new ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                if (holder.getItemViewType() >= 0) {
                    rows.onBindViewHolder(holder, position - headers.size());
                }
            }
        };
        rows.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                outer.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                outer.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                outer.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                outer.notifyDataSetChanged();
            }
        });
        super.setAdapter(outer);
    }
}
