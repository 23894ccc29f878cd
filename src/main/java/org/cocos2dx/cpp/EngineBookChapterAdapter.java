/*
 * Feeds a RecyclerView with a book's chapter entries and picks one of two row layouts for each
 * entry. Entries whose size is the string "0" show as part headers with only a title, and all
 * other entries show as normal chapter rows. Normal rows color their title by purchase state and
 * by whether the row is the current chapter, and report taps as row positions to the listener. The
 * fast scroller reads section titles from this adapter. Every data change calls
 * notifyDataSetChanged, so the list redraws in full.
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

/**
 * 章节列表适配器
 */
public class EngineBookChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionTitleProvider {

    private List<EngineEChapterEntry> datas = new ArrayList<>();
    private EngineReaderItenClickListener itemClickListener;
    /**
     * Position whose title gets the highlight color; it starts at 0, so row 0 is highlighted until
     * setCurrentIndex is called.
     */
    private int currentIndex = 0;

    public EngineBookChapterAdapter(EngineReaderItenClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemClickListener(EngineReaderItenClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCurrentIndex(int currentIndex){
        this.currentIndex = currentIndex;
        // Rebinds all rows so the old highlight is cleared and the new one is drawn.
        notifyDataSetChanged();
    }

    private enum EngineCType {
        VIEW_NORMAL, VIEW_PART
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // getItemViewType only ever returns these two ordinals, so one branch always runs and the
        // initial null is replaced.
        if (viewType == EngineCType.VIEW_NORMAL.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.e_reader_item_chapter_normal, parent, false);
            viewHolder = new EngineNormalCVH(view);
        } else if (viewType == EngineCType.VIEW_PART.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.e_reader_item_chapter_part, parent, false);
            viewHolder = new EnginePartCVH(view);
        }
        return viewHolder;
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
        // The fast-scroll bubble shows the plain row position, e.g. "12" for the thirteenth row.
        return "" + position;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an entry with size "0" gives VIEW_PART's ordinal 1 and a header row, while size
        // "3520" gives VIEW_NORMAL's ordinal 0 and a chapter row.
        return datas.get(position).getSize().equals("0") ? EngineCType.VIEW_PART.ordinal() : EngineCType.VIEW_NORMAL.ordinal();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void addDatas(List<EngineEChapterEntry> chapters) {
        // Appends rather than replaces, so calling it twice with the same chapters lists them
        // twice.
        datas.addAll(chapters);
        notifyDataSetChanged();
    }

    public void removeData(EngineEChapterEntry chapter) {
        // List.remove(Object) drops only the first element equal to chapter and leaves the list
        // unchanged if none matches.
        datas.remove(chapter);
        notifyDataSetChanged();
    }

    public void addData(EngineEChapterEntry chapter) {
        datas.add(chapter);
        notifyDataSetChanged();
    }


    class EngineNormalCVH extends RecyclerView.ViewHolder {

        private TextView ctitle;
        private TextView status;
        private ImageView lock;

        public EngineNormalCVH(View itemView) {
            super(itemView);
            ctitle = (TextView) itemView.findViewById(R.id.e_reader_item_chapter_tv_title);
            status = (TextView) itemView.findViewById(R.id.e_reader_item_chapter_tv_status);
            lock = (ImageView) itemView.findViewById(R.id.e_reader_item_chapter_imv_lock);

        }

        public void bindData(final int position) {
            final EngineEChapterEntry chapter = datas.get(position);
            ctitle.setText(chapter.getTitle());
            // The color is reset first because recycled holders keep the color of their previous
            // row. The checks below then override it in order, so the current-chapter color wins
            // over the VIP color.
            ctitle.setTextColor(Color.parseColor("#1c1c1c"));
            // VIP chapters not yet bought (isVip 1, isBuy 0) are dimmed.
            if(chapter.getIsVip() == 1&&chapter.getIsBuy() == 0)
                ctitle.setTextColor(Color.parseColor("#bdbdbd"));
            if (currentIndex == position) ctitle.setTextColor(Color.parseColor("#26bfc1"));
            if (itemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the position captured at bind time; the fragment looks it up in
                        // its own chapter list.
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
            title = (TextView) itemView.findViewById(R.id.e_reader_item_chapter_tv_part_title);
        }

        public void bindData(int position) {
            title.setText(datas.get(position).getTitle());
        }
    }
}
