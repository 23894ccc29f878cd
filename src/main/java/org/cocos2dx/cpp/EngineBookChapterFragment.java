/*
 * Builds the chapter-list screen by inflating a vertical RecyclerView and loading the chapters of
 * the book held by the hosting EReaderActivity into an EngineBookChapterAdapter. It highlights and
 * scrolls to the chapter index passed in the arguments, and shows an empty-state view when there
 * are no chapters. Taps come back through onItemClick, which asks the activity to jump to the
 * tapped chapter.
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

/**
 * 章节列表
 */
public class EngineBookChapterFragment extends Fragment implements EngineReaderItenClickListener {

    private RecyclerView recyclerView;
    private FastScroller fastScroller;
    private View emptyView;
    private EngineBookChapterAdapter adapter;
    private List<EngineEChapterEntry> chapters;
    private int currentIndex = 0;
    public EngineBookChapterFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.engine_reader_view_fragment_book_chapter, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.e_reader_fragment_book_chapter_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        fastScroller = (FastScroller) view.findViewById(R.id.e_reader_fragment_book_chapter_fastscroll);
        emptyView = view.findViewById(R.id.e_reader_fragment_book_chapter_tv_nochapter);
        adapter = new EngineBookChapterAdapter(this);
        // Requires arguments with a "chapterindex" int; a missing key reads as 0. A negative value
        // skips the highlight call and leaves the adapter's default of 0.
        currentIndex = getArguments().getInt("chapterindex");
        if (currentIndex >= 0)
            adapter.setCurrentIndex(currentIndex);
        recyclerView.setAdapter(adapter);
        // The cast requires the host activity to be an EReaderActivity.
        EngineEBookEntry book = ((EReaderActivity) getActivity()).getBook();
        if (book != null) {
            chapters = book.getChapters();
            adapter.addDatas(chapters);
        }
        if (chapters == null || chapters.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            // Scrolls only when chapters exist, so the current chapter is in view when the list
            // opens.
            recyclerView.scrollToPosition(currentIndex);
        }
        fastScroller.setRecyclerView(recyclerView);
    }

    @Override
    public void onItemClick(int position) {
        // Ignores a tap that arrives when no chapters were loaded or that points past the end of
        // the list.
        if (chapters == null || position >= chapters.size()) return;
        // Jumps by the entry's own index rather than by the row position, and passes -1 for the
        // node index and the char offset.
        EngineEChapterEntry entry = chapters.get(position);
        ((EReaderActivity) getActivity()).gotoChapter(entry.getIndex(), -1, -1);
    }
}
