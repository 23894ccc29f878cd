/*
 * Shows the books of one shelf group as covers inside a RecyclerView. setEntries copies the given
 * entries into the adapter's own list and refreshes. onCreateViewHolder inflates one cover layout
 * per item, and onBindViewHolder hands the entry at that position to the holder. The holder loads
 * the cover with Glide over a text placeholder and wires the click to the optional cover listener.
 * Every cover click reports the same event, with no entry or position.
 */
package com.book.search.goodsearchbook.bookshelf;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.bumptech.glide.Glide;
import com.welreza.commlibrary.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class BookGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public interface OnCoverClickListener {
        void onCoverClick();
    }

    private OnCoverClickListener coverClickListener;
    private Context context;
    /**
     * Adapter-owned list that setEntries refills, rather than keeping the caller's list, so later
     * changes to that list are not seen until setEntries is called again.
     */
    private List<DBBookEntry> entries = new ArrayList<>();

    public void setCoverClickListener(OnCoverClickListener l) {
        coverClickListener = l;
    }

    public BookGroupAdapter(Context context) {
        this.context = context;
    }


    public void setEntries(List<DBBookEntry> list) {
        entries.clear();
        entries.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bookshelf_group_child, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).bindEntry(entries.get(position));
            }
        } else {
            Log.e("TAG", "holder == null");
        }
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_bookcover)
        ImageView ivBookCover;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        /**
         * Builds a rectangle placeholder showing the book name on the accent colour, with sizes
         * converted from dp to pixels, and shows it while Glide loads the cover. A new click
         * listener is set on each bind, so a recycled view does not keep the previous one.
         */
        public void bindEntry(final DBBookEntry entry) {
            TextDrawable placeHolder = TextDrawable.builder()
                    .beginConfig()
                    .fontSize(DensityUtil.dp2px(context, 6.0F))
                    .textColor(ContextCompat.getColor(context, R.color.tc_white))
                    .withBorder(DensityUtil.dp2px(context, 2.0F)).endConfig()
                    .buildRect(entry.getBookname(),
                            ContextCompat.getColor(context, R.color.colorAccent));
            Glide.with(context)
                    .load(entry.getBookCover())
                    .placeholder(placeHolder)
                    .crossFade()
                    .into(ivBookCover);

            ivBookCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (coverClickListener != null) {
                        coverClickListener.onCoverClick();
                    }
                }
            });
        }
    }
}
