/*
 * Shows a book's chapter list in a RecyclerView with two row kinds. Entries whose size string is
 * "0" become part headers showing only a title; all others become chapter rows whose title colour
 * marks unbought VIP chapters and the current one. Row clicks are forwarded by position to the
 * listener, and positions serve as fast-scroll section titles. Every mutator calls
 * notifyDataSetChanged, so all rows rebind after each change.
 */
package org.cocos2dx.cpp;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.search.lianzaienginelibrary.R;
import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;
import com.qd.book.library.EngineEChapterEntry;

import java.util.ArrayList;
import java.util.List;

public class EngineBook360ChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionTitleProvider {

    /**
     * Starts as an empty ArrayList so addDatas and addData work before any setDatas. setDatas
     * replaces it with the caller's list itself.
     */
    private List<EngineEChapterEntry> datas = new ArrayList<>();
    /**
     * Adapter position of the highlighted row. bindData compares it with row positions, not with
     * chapter indexes.
     */
    private int currentIndex = 0;
    private EngineReaderItenClickListener itemClickListener;

    public EngineBook360ChapterAdapter(EngineReaderItenClickListener itemClickListener) {
        super();
        this.itemClickListener = itemClickListener;
    }


    public void setItemClickListener(EngineReaderItenClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;

    }

    /**
     * Rebinds every row because both the old and the new highlighted rows need redrawing.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
        notifyDataSetChanged();
    }

    private enum EngineCType {
        VIEW_NORMAL,
        VIEW_PART;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder resHolder = null;
        // View types are enum ordinals, VIEW_NORMAL 0 and VIEW_PART 1, matching what
        // getItemViewType returns; no other type is ever produced.
        if (viewType == EngineCType.VIEW_NORMAL.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.e_reader_item_chapter_normal, parent, false);
            resHolder = new EngineNormalCVH(view);
        } else if (viewType == EngineCType.VIEW_PART.ordinal()) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.e_reader_item_chapter_part, parent, false);
            resHolder = new EnginePartCVH(view);
        }
        return resHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof EngineNormalCVH) {
            ((EngineNormalCVH) holder).bindData(position);
        } else if (holder instanceof EnginePartCVH) {
            ((EnginePartCVH) holder).bindData(position);
        }
    }

    @Override
    public String getSectionTitle(int position) {
        // Concatenation turns the position into text, so 42 becomes "42", for the fast scroller's
        // section label.
        return "" + position;
    }

    class EngineNormalCVH extends RecyclerView.ViewHolder {

        private TextView ctitle, status;
        private ImageView lock;

        public EngineNormalCVH(View itemView) {
            super(itemView);
            ctitle = itemView.findViewById(R.id.e_reader_item_chapter_tv_title);
            status = itemView.findViewById(R.id.e_reader_item_chapter_tv_status);
            lock = itemView.findViewById(R.id.e_reader_item_chapter_imv_lock);
        }

        public void bindData(final int position) {

            EngineEChapterEntry entry = datas.get(position);
            ctitle.setText(entry.getTitle());
            // Colours are applied in order and the last match wins: dark by default, grey for VIP
            // chapters not bought, teal for the current row. So a current, unbought VIP row is
            // teal.
            ctitle.setTextColor(Color.parseColor("#1c1c1c"));
            if (entry.getIsVip() == 1 && entry.getIsBuy() == 0) {
                ctitle.setTextColor(Color.parseColor("#bdbdbd"));
            }
            if (currentIndex == position) {
                ctitle.setTextColor(Color.parseColor("#26bfc1"));
            }
            // The listener captures the position from this bind. Since every data change rebinds
            // all rows, the captured position stays current.
            if (itemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onItemClick(position);
                    }
                });
            }
        }
    }

    class EnginePartCVH extends RecyclerView.ViewHolder {

        private TextView title;

        public EnginePartCVH(View itemView) {

            super(itemView);
            title = itemView.findViewById(R.id.e_reader_item_chapter_tv_part_title);
        }

        public void bindData(int position) {

            EngineEChapterEntry entry = datas.get(position);
            title.setText(entry.getTitle());
        }
    }

    @Override
    public int getItemViewType(int position) {
        EngineEChapterEntry entry = datas.get(position);
        // For example, an entry with size "0" yields 1 (part header) and any other size yields 0
        // (normal row). getSize must be non-null.
        return entry.getSize().equals("0") ? EngineCType.VIEW_PART.ordinal() : EngineCType.VIEW_NORMAL.ordinal();
    }

    @Override
    public int getItemCount() {

        return datas.size();
    }


    public void setDatas(List<EngineEChapterEntry> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<EngineEChapterEntry> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void removeData(EngineEChapterEntry data) {
        this.datas.remove(data);
        notifyDataSetChanged();
    }

    public void addData(EngineEChapterEntry data) {
        this.datas.add(data);
        notifyDataSetChanged();
    }
}
