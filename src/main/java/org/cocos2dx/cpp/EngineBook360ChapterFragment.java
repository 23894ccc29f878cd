/*
 * Fragment that lists the current book's chapters. It reads the starting index from its arguments,
 * pulls chapters from the hosting EReaderActivity and fills the adapter. It then scrolls to the
 * current chapter or shows the empty view, and on a row click asks the activity to open that
 * chapter. It must be hosted by EReaderActivity and given arguments.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.book.search.lianzaienginelibrary.R;
import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.qd.book.library.EngineEBookEntry;
import com.qd.book.library.EngineEChapterEntry;

import java.util.List;

public class EngineBook360ChapterFragment extends Fragment implements EngineReaderItenClickListener {

    private RecyclerView recyclerView;
    private View emptyView;
    private FastScroller fastScroller;
    private EngineBook360ChapterAdapter adapter;
    private List<EngineEChapterEntry> chapters;
    private int currentIndex = 0; //默认显示第一个

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View resView = LayoutInflater.from(getContext()).inflate(R.layout.engine_reader_view_fragment_book_chapter, null);
        initView(resView);
        return resView;
    }


    private void initView(View resView) {
        recyclerView = resView.findViewById(R.id.e_reader_fragment_book_chapter_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        fastScroller = resView.findViewById(R.id.e_reader_fragment_book_chapter_fastscroll);
        emptyView = resView.findViewById(R.id.e_reader_fragment_book_chapter_tv_nochapter);
        adapter = new EngineBook360ChapterAdapter(this);

        Bundle bundle = getArguments();
        // getInt returns 0 when the key is absent, and getArguments must be non-null or this line
        // throws.
        currentIndex = bundle.getInt("chapterindex");
        if (currentIndex >= 0) {
            adapter.setCurrentIndex(currentIndex);
        }
        recyclerView.setAdapter(adapter);
        EngineEBookEntry engineEBookEntry = ((EReaderActivity) getActivity()).getBook();
        if (engineEBookEntry != null) {
            chapters = engineEBookEntry.getChapters();
            // addDatas copies the entries into the adapter's own list, so adapter positions line
            // up with chapters as long as the adapter starts empty.
            adapter.addDatas(chapters);
        }
        if (chapters != null && !chapters.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            // Scrolls to the adapter position of currentIndex, which is also the highlighted row.
            recyclerView.scrollToPosition(currentIndex);
        } else {
            emptyView.setVisibility(View.VISIBLE);

        }
        fastScroller.setRecyclerView(recyclerView);
    }

    @Override
    public void onItemClick(int position) {
        // position indexes the fragment's chapters list, which matches the adapter rows. The
        // chapter's own getIndex is passed on, not the row position.
        if (chapters != null && position < chapters.size()) {
            EngineEChapterEntry entry = chapters.get(position);
            ((EReaderActivity) getActivity()).gotoChapter(entry.getIndex(), -1, -1);
        }
    }
}
