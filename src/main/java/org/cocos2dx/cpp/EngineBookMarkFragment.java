/*
 * Shows the saved bookmarks of one book. It reads the book id from its arguments, loads the
 * matching OnLineBookMarkInfo rows through LitePal, and either fills an EngineBookMarkAdapter or
 * shows an empty view. On a tap it asks the hosting EReaderActivity to open the chapter at the
 * mark's stored node and character offset.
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

import java.util.List;

import org.cocos2dx.model.OnLineBookMarkInfo;
import org.litepal.crud.DataSupport;

/**
 * 书签列表
 */
public class EngineBookMarkFragment extends Fragment implements EngineReaderItenClickListener {
    String bookid = "";
    private EngineBookMarkAdapter adapter;
    private RecyclerView recyclerView;
    private FastScroller fastScroller;
    private View emptyView;
    private List<OnLineBookMarkInfo> marks;

    public EngineBookMarkFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.engine_reader_view_fragment_book_mark, null);
        // Requires arguments that carry "bookid". The id must be read before initView because the
        // query uses it.
        bookid = getArguments().getString("bookid");
        initView(view);
        return view;
    }

    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.e_reader_fragment_book_mark_recyclerview);
        fastScroller = (FastScroller) view.findViewById(R.id.e_reader_fragment_book_mark_fastscroll);
        emptyView = view.findViewById(R.id.e_reader_fragment_book_mark_tv_nomark);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        fastScroller.setRecyclerView(recyclerView);

        adapter = new EngineBookMarkAdapter(this);
        recyclerView.setAdapter(adapter);

        // LitePal binds bookid to the ? placeholder and loads every stored mark for this book on
        // the calling thread.
        marks = DataSupport.where("bookid = ?", bookid).find(OnLineBookMarkInfo.class);
        if (marks == null || marks.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            // The adapter's list then holds the same marks in the same order as the marks field,
            // so a row position indexes both alike.
            adapter.addDatas(marks);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Ignores taps when nothing was loaded or when the position is past the end of the list.
        if (marks == null || marks.isEmpty() || position >= marks.size()) return;
        OnLineBookMarkInfo mark = marks.get(position);
        ((EReaderActivity) getActivity()).gotoChapter(mark.getChapterIndex(), mark.getNodeIndex(), mark.getCharoffset());
    }
}
