/*
 * Feeds bookmarks to a RecyclerView with a single row layout that shows each mark's chapter title
 * and page text. Like the chapter adapter, it owns its data list and fills it through addDatas,
 * addData and removeData, each followed by a full notifyDataSetChanged. Taps are reported as row
 * positions to the listener, and the bookmark fragment turns them into a jump.
 */
package org.cocos2dx.cpp;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.book.search.lianzaienginelibrary.R;
import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.model.OnLineBookMarkInfo;

/**
 * 书签列表适配器
 */
public class EngineBookMarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionTitleProvider {

    private List<OnLineBookMarkInfo> datas = new ArrayList<>();
    /**
     * Public and settable after construction; rows bound while it is null get no new click
     * handler.
     */
    public EngineReaderItenClickListener itemClickListener;


    public EngineBookMarkAdapter(EngineReaderItenClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemClickListener(EngineReaderItenClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.e_reader_item_bookmark, parent, false);
        // There is only one view type, so every holder is an EngineMarkVH.
        return new EngineMarkVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EngineMarkVH) {
            ((EngineMarkVH) holder).bindData(position);
        }
    }

    @Override
    public String getSectionTitle(int position) {
        // The fast-scroll bubble shows the row position as text.
        return "" + position;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void addDatas(List<OnLineBookMarkInfo> marks) {
        // Appends, so repeated calls with the same marks duplicate rows.
        datas.addAll(marks);
        notifyDataSetChanged();
    }

    public void removeData(OnLineBookMarkInfo mark) {
        // Removes only the first equal mark and changes nothing if none matches.
        datas.remove(mark);
        notifyDataSetChanged();
    }

    public void addData(OnLineBookMarkInfo mark) {
        datas.add(mark);
        notifyDataSetChanged();
    }


    class EngineMarkVH extends RecyclerView.ViewHolder {

        private TextView ctitle;
        private TextView content;

        public EngineMarkVH(View itemView) {
            super(itemView);
            ctitle = (TextView) itemView.findViewById(R.id.e_reader_mark_item_chapter_title);
            content = (TextView) itemView.findViewById(R.id.e_reader_mark_item_content);
        }

        public void bindData(final int position) {
            final OnLineBookMarkInfo mark = datas.get(position);
            ctitle.setText(mark.getChapterTitle());
            content.setText(mark.getPageText());

            if (itemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured at bind time.
                        itemClickListener.onItemClick(position);
                    }
                });
            }
        }
    }
}
