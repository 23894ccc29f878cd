/*
 * Drives the bookshelf grid, where each ShelfBookBean is either a single book or a named group of
 * books. getItemViewType picks the row kind from the group id, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder dispatches to the holder by its class. Single rows share
 * the adapter's editMode flag and selectedBooks list. A long press enters edit mode with that book
 * selected, taps then toggle selection and report the count to the optional listener, and outside
 * edit mode a tap opens the reader. Group rows nest a BookGroupAdapter in a two-column grid and
 * open the group on click.
 */
package com.book.search.goodsearchbook.bookshelf;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.base.BaseSwipeActivity;
import com.book.search.goodsearchbook.data.bean.ShelfBookBean;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.book.search.goodsearchbook.view.FilterImageView;
import com.bumptech.glide.Glide;
import com.welreza.commlibrary.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class BookShelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The ordinal of each constant serves as the int view type, so the order of these two
     * constants ties getItemViewType to onCreateViewHolder.
     */
    enum ViewType {
        TYPE_SIGNLE, TYPE_GROUP
    }

    private OnSelectionChangeListener selectionListener;

    public void setSelectionListener(OnSelectionChangeListener l) {
        selectionListener = l;
    }

    /**
     * onSelectionCountChanged receives the size of selectedBooks after each change;
     * onEditModeEntered fires only from a long press, not from enterEditMode itself.
     */
    public interface OnSelectionChangeListener {
        void onSelectionCountChanged(int count);

        void onEditModeEntered();
    }

    private List<ShelfBookBean> books = new ArrayList<>();
    /**
     * Selected beans are matched by contains and remove, so selection follows whatever equality
     * ShelfBookBean defines; the list is cleared on entering and on leaving edit mode.
     */
    private List<ShelfBookBean> selectedBooks = new ArrayList<>();
    private boolean editMode = false;
    private Context context;

    public BookShelfAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list, not a copy, so callers see later selection changes and their edits
     * change the adapter's selection.
     */
    public List<ShelfBookBean> getSelectedBooks() {
        return selectedBooks;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setBooks(List<ShelfBookBean> newBooks) {
        books.clear();
        books.addAll(newBooks);
        notifyDataSetChanged();
    }

    /**
     * Clears any earlier selection and rebinds every row so the selection tags appear and the
     * long-press listeners are removed.
     */
    public void enterEditMode() {
        editMode = true;
        selectedBooks.clear();
        notifyDataSetChanged();
    }

    public void exitEditMode() {
        editMode = false;
        selectedBooks.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ViewType.TYPE_SIGNLE.ordinal()) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_bookshelf_signle, parent, false);
            holder = new SignleViewHolder(view);
        } else if (viewType == ViewType.TYPE_GROUP.ordinal()) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_bookshelf_group, parent, false);
            holder = new GroupViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            if (holder instanceof SignleViewHolder) {
                ((SignleViewHolder) holder).bindBook(position);
            } else if (holder instanceof GroupViewHolder) {
                ((GroupViewHolder) holder).bindGroup(position);
            }
        } else {
            Log.e("TAG", "holder == null");
        }
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A group id above -1 marks a group row; for example, -1 gives a single row and 0 gives a
        // group row.
        return books.get(position).getGroupId() > -1 ? ViewType.TYPE_GROUP.ordinal() : ViewType.TYPE_SIGNLE.ordinal();
    }

    class SignleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_bookcover)
        FilterImageView ivCover;
        @BindView(R.id.iv_tag)
        ImageView ivTag;
        @BindView(R.id.bookshelf_img_tag_tip)
        ImageView tipTag;

        public SignleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * A single row shows the first entry of the bean's data list, so that list must hold at
         * least one entry.
         */
        public void bindBook(final int position) {
            final ShelfBookBean bean = books.get(position);
            final DBBookEntry entry = bean.getDatas().get(0);

            TextDrawable placeHolder = TextDrawable.builder()
                    .beginConfig()
                    .fontSize(DensityUtil.dp2px(context, 10.0F))
                    .textColor(ContextCompat.getColor(context, R.color.tc_white))
                    .withBorder(DensityUtil.dp2px(context, 2.0F)).endConfig()
                    .buildRect(entry.getBookname(),
                            ContextCompat.getColor(context, R.color.colorAccent));
            Glide.with(context)
                    .load(entry.getBookCover())
                    .placeholder(placeHolder)
                    .crossFade()
                    .into(ivCover);

            // The tag shows selected or unselected only in edit mode and is hidden otherwise.
            if (editMode) {
                ivTag.setVisibility(View.VISIBLE);
                if (selectedBooks.contains(bean)) {
                    ivTag.setImageResource(R.drawable.img_selected_yes);
                } else {
                    ivTag.setImageResource(R.drawable.img_selected_no);
                }
            } else {
                ivTag.setVisibility(View.GONE);
            }

            ivCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode a tap toggles this bean's selection, reports the new count and
                    // rebinds all rows so every tag matches.
                    if (editMode) {
                        if (selectedBooks.contains(bean)) {
                            selectedBooks.remove(bean);
                        } else {
                            selectedBooks.add(bean);
                        }

                        if (selectionListener != null) {
                            selectionListener.onSelectionCountChanged(selectedBooks.size());
                        }

                        notifyDataSetChanged();
                    } else {
                        DBBookEntry clickedEntry = bean.getDatas().get(0);
                        // Entries lacking either a site or an sid open with openReaderAndMarkRead;
                        // entries with both open with openReader360AndMarkRead. The context is
                        // cast to BaseSwipeActivity, so the adapter must be built with that kind
                        // of activity.
                        if (TextUtils.isEmpty(clickedEntry.getSite()) || TextUtils.isEmpty(clickedEntry.getSid())) {
                            ActivityNavigator.openReaderAndMarkRead(((BaseSwipeActivity) context), clickedEntry.getBookId());
                        } else {
                            ActivityNavigator.openReader360AndMarkRead(((BaseSwipeActivity) context), clickedEntry.getBookId());
                        }
                    }
                }
            });

            // The long-press listener is set only outside edit mode and cleared inside it, so a
            // long press cannot re-enter edit mode and wipe the current selection.
            if (!editMode) {
                ivCover.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        com.apkfuns.logutils.LogUtils.d("触发长按状态");
                        // enterEditMode clears selectedBooks, so the pressed book must be added
                        // after it; reversing the order would leave nothing selected.
                        enterEditMode();
                        selectedBooks.add(bean);

                        if (selectionListener != null) {
                            selectionListener.onSelectionCountChanged(selectedBooks.size());
                            selectionListener.onEditModeEntered();
                        }

                        notifyDataSetChanged();
                        return true;
                    }
                });
            } else {
                ivCover.setOnLongClickListener(null);
            }

            // Status 1 shows the update badge, 2 shows the recommend badge, and any other value
            // hides the tip.
            if (entry.getBooknowstatus() == 1) {
                tipTag.setVisibility(View.VISIBLE);
                tipTag.setImageResource(R.drawable.img_book_shelf_update);
            } else if (entry.getBooknowstatus() == 2) {
                tipTag.setVisibility(View.VISIBLE);
                tipTag.setImageResource(R.drawable.img_book_shelf_recommend);
            } else {
                tipTag.setVisibility(View.GONE);
            }
        }
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public GroupViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The layout manager is set once per holder, while a new inner adapter is set on every
            // bind.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        }

        public void bindGroup(int position) {
            final ShelfBookBean bean = books.get(position);
            List<DBBookEntry> datas = bean.getDatas();

            // A fresh BookGroupAdapter is built on each bind; tapping any inner cover and tapping
            // the row itself both open the same group by its id.
            BookGroupAdapter adapter = new BookGroupAdapter(context);
            adapter.setCoverClickListener(new BookGroupAdapter.OnCoverClickListener() {
                @Override
                public void onCoverClick() {
                    ActivityNavigator.openBookGroup(context, bean.getGroupId());
                }
            });
            adapter.setEntries(datas);
            recyclerView.setAdapter(adapter);

            tvTitle.setText(bean.getGroupName());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openBookGroup(context, bean.getGroupId());
                }
            });
        }
    }
}
