/*
 * Shows the chapter list of one book, taken from the bookid intent extra and fetched from the API
 * into a pull-to-refresh RecyclerView. loadChapters fills bookChapters, chapters and authorized
 * from the response. onItemClick reads those three to decide where a tapped chapter goes: into the
 * reader when the source rule is authorized, and otherwise to the chapter's own URL. The pending
 * Retrofit call is kept so onDestroy can cancel it.
 */
package com.book.search.goodsearchbook.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.base.BaseSwipeActivity;
import com.book.search.goodsearchbook.data.bean.BookChaptersBean;
import com.book.search.goodsearchbook.data.bean.ChapterBean;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.book.search.goodsearchbook.utils.BookEntryConverter;
import com.book.search.goodsearchbook.utils.DensityUtil;
import com.book.search.goodsearchbook.utils.ToastUtils;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.chad.library.adapter.base.BaseQuickAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ChapterListActivity extends BaseSwipeActivity implements BaseQuickAdapter.OnItemClickListener{


    @BindView(R.id.activity_chapter_list_result_appbar)
    AppBarLayout activityChapterListResultAppbar;
    @BindView(R.id.activity_chapter_list_result_recyclerview)
    RecyclerView activityChapterListResultRecyclerview;
    @BindView(R.id.activity_chapter_list_back_imv)
    ImageView activityChapterListBackImv;
    @BindView(R.id.activity_chapter_list_title)
    TextView activityChapterListTitle;
    @BindView(R.id.activity_chapter_list_result_swiprefresh)
    SwipeRefreshLayout activityChapterListResultSwiprefresh;
    @BindView(R.id.activity_chapter_list_source_site_tip)
    TextView activityChapterListSourceSiteTip;

    private ChapterAdapter adapter;
    private String bookId;
    /**
     * Holds the last successful response; null until one arrives, and left unchanged when a later
     * load fails.
     */
    private BookChaptersBean bookChapters;
    /**
     * Shared with the adapter through setNewData, so adapter positions index this list directly.
     */
    List<ChapterBean> chapters = new ArrayList<>();
    /**
     * Set from the source rule's authorize value on each successful load; stays false until then.
     */
    private boolean authorized = false;

    Call<BookChaptersBean> call;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapterlist);
        ButterKnife.bind(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new ChapterAdapter(this);
        adapter.setOnItemClickListener(this);
        adapter.setNewData(chapters);
        activityChapterListResultRecyclerview.setAdapter(adapter);
        activityChapterListResultRecyclerview.setLayoutManager(manager);
        // true lets the spinner scale in; 50 and 200 are its start and end offsets in pixels.
        activityChapterListResultSwiprefresh.setProgressViewOffset(true, 50, 200);
        activityChapterListResultSwiprefresh.setSize(SwipeRefreshLayout.DEFAULT);
        activityChapterListResultSwiprefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // The spinner starts before any request so it shows during the first load; every path that
        // ends a load turns it off.
        activityChapterListResultSwiprefresh.setRefreshing(true);
        activityChapterListResultSwiprefresh.setProgressBackgroundColor(R.color.color_white);
        activityChapterListSourceSiteTip.setVisibility(View.INVISIBLE);
        activityChapterListResultSwiprefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadChapters();
            }
        });

        bookId = getIntent().getStringExtra("bookid");
        // Without a book id there is nothing to request, so the spinner stops and pull-to-refresh
        // is disabled.
        if (!TextUtils.isEmpty(bookId)) {
            loadChapters();
        } else {
            activityChapterListResultSwiprefresh.setRefreshing(false);
            activityChapterListResultSwiprefresh.setEnabled(false);
        }
    }

    @OnClick(R.id.activity_chapter_list_back_imv)
    public void onFinishClick() {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(authorized){
            // bookId is bound to the placeholder, not concatenated into the query.
            if (DataSupport.isExist(DBBookEntry.class, "bookid = ?", bookId)) {
                ActivityNavigator.openReaderAndMarkRead(this, bookId, position);
            } else if (null != bookChapters) {
                DBBookEntry entry = BookEntryConverter.fromBookChaptersBean(bookChapters.getResult());
                entry.setChapters(BookEntryConverter.toChapterEntries(bookChapters.getResult().getChapters()));
                ActivityNavigator.openReader(this, entry, position);
            }
        }else {
           // Covers chapters being null before a response with chapters, and a position past the
           // end of the list.
           if(chapters!=null&&position<chapters.size()){
                   String chapterurl = chapters.get(position).getChapterurl();
                   // The tapped chapter's URL goes in as the last call of this Builder chain.
                   new com.thefinestartist.finestwebview.FinestWebView.Builder(this)
                           .titleDefault("查看原网页")
                           .toolbarScrollFlags(5)
                           .gradientDivider(false)
                           .dividerHeight(0)
                           .progressBarHeight(DensityUtil.dpToPx(this, 2.0F))
                           .progressBarColorRes(R.color.color_book_public)
                           .g(false)
                           .a(false)
                           .c(false)
                           .e(false)
                           .f(false)
                           .d(false)
                           .show(chapterurl);
           }
        }
    }

    private void loadChapters() {
        // The field is replaced on every load, so onDestroy cancels only the latest request.
        call = ApiClient.getApiService(getBaseContext()).getBookChapters(bookId);
        call.enqueue(new Callback<BookChaptersBean>() {
            // Retrofit delivers this on the main thread on Android, so the views are updated
            // directly.
            @Override
            public void onResponse(Call<BookChaptersBean> call, Response<BookChaptersBean> response) {
                activityChapterListResultSwiprefresh.setRefreshing(false);
                // Success requires a parsed body whose own status is 200; a body with any other
                // status gets the same failure toast as a network error.
                if (null != response.body() && response.body().getStatus() == 200) {
                    bookChapters = response.body();
                    // A null chapter list leaves the adapter and chapters with their previous data.
                    if (null != bookChapters.getResult().getChapters()) {
                        chapters = bookChapters.getResult().getChapters();
                        adapter.setNewData(chapters);
                    }
                    // An authorize value of 0 shows the source-site tip and sends taps to the
                    // chapter URL; any other value hides the tip and allows the reader.
                    if(response.body().getResult().getSource().getRule().getAuthorize()==0){
                        activityChapterListSourceSiteTip.setVisibility(View.VISIBLE);
                        authorized = false;
                    }else {
                        activityChapterListSourceSiteTip.setVisibility(View.INVISIBLE);
                        authorized = true;
                    }
                } else {
                    ToastUtils.showToast(ChapterListActivity.this, "获取章节列表失败.");
                }
            }

            @Override
            public void onFailure(Call<BookChaptersBean> call, Throwable throwable) {
                activityChapterListResultSwiprefresh.setRefreshing(false);
                ToastUtils.showToast(ChapterListActivity.this, "获取章节列表失败.");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // call is null when the bookid extra was empty, because no load was ever started.
        if (null != call) {
            call.cancel();
        }
        super.onDestroy();
    }
}
