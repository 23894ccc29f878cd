/*
 * Shows the user's server-side bookshelf in a pull-to-refresh list and can copy its books into the
 * local LitePal database. onCreate attaches the adapter to the shared netBooks list, starts the
 * spinner, disables the sync button and calls loadShelf. loadShelf refills netBooks from the
 * getNetBookShelf response and only then enables the button. bookTongbu compares netBooks with
 * stored DBBookEntry rows by book id, saves the missing ones and queues a chapter-list request for
 * each one it saved. Tapping a row passes that NetBook to ActivityNavigator.openBookByNet.
 */
package com.book.search.goodsearchbook.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.base.BaseSwipeActivity;
import com.book.search.goodsearchbook.data.bean.BookChaptersBean;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.book.search.goodsearchbook.netbean.NetBookShelfBean;
import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.book.search.goodsearchbook.utils.BookEntryConverter;
import com.book.search.goodsearchbook.utils.ToastUtils;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;

/**
 * 网络书架
 */
public class ActivityBookNetShelf extends BaseSwipeActivity implements BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.activity_net_bookshelf_imv)
    ImageView activityNetBookshelfImv;
    @BindView(R.id.activity_net_bookshelf_title)
    TextView activityNetBookshelfTitle;
    @BindView(R.id.activity_net_bookshelf_appbar)
    AppBarLayout activityNetBookshelfAppbar;
    @BindView(R.id.activity_net_bookshelf_recyclerview)
    RecyclerView activityNetBookshelfRecyclerview;
    @BindView(R.id.activity_net_bookshelf_swiprefresh)
    SwipeRefreshLayout activityNetBookshelfSwiprefresh;

    /**
     * Renders netBooks; onCreate creates it with this activity as both its context and its item
     * click listener.
     */
    private LoadMoreResultAdapter bookAdapter;
    /**
     * One list shared by the adapter and the sync step. loadShelf clears and refills this same
     * object rather than replacing it, and bookTongbu reads it as the set of books to copy.
     */
    private List<NetBook> netBooks = new ArrayList<>();
    /**
     * Disabled in onCreate and enabled only after a status-200 shelf response, so syncing waits
     * for a loaded list.
     */
    @BindView(R.id.btn_netbook_shelf_tongbu)
    Button btnNetbookShelfTongbu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_book_shelf);
        ButterKnife.bind(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bookAdapter = new LoadMoreResultAdapter(this);
        bookAdapter.setOnItemClickListener(this);
        // The adapter starts with the still-empty list; rows appear once loadShelf fills it and
        // calls setNewData again.
        bookAdapter.setNewData(netBooks);
        this.activityNetBookshelfRecyclerview.setAdapter(bookAdapter);
        this.activityNetBookshelfRecyclerview.setLayoutManager(linearLayoutManager);
        //设置样式刷新显示的位置
        activityNetBookshelfSwiprefresh.setProgressViewOffset(true, 50, 200);

        //设置刷新进度圈的大小
        activityNetBookshelfSwiprefresh.setSize(SwipeRefreshLayout.DEFAULT);
        //设置进度动画的颜色
        activityNetBookshelfSwiprefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        // The spinner is shown and sync blocked before the first request. loadShelf turns the
        // spinner off in both its success and failure callbacks.
        activityNetBookshelfSwiprefresh.setRefreshing(true);
        btnNetbookShelfTongbu.setEnabled(false);
        this.loadShelf();
        //设置背景
        activityNetBookshelfSwiprefresh.setProgressBackgroundColor(R.color.color_white);
        // Pull-to-refresh reruns the same request, which clears and refills netBooks.
        activityNetBookshelfSwiprefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadShelf();
            }
        });
    }

    @OnClick(R.id.activity_net_bookshelf_imv)
    public void onclickBack() {
        finish();
    }

    /**
     * Copies remote books that are not yet stored locally into the database, then fetches each new
     * book's chapters in the background.
     */
    @OnClick(R.id.btn_netbook_shelf_tongbu)
    public void bookTongbu() {
        // With nothing loaded, only a toast is shown and the button is left as it is.
        if (netBooks == null || netBooks.size()<=0){
            ToastUtils.showToast(this, "已经同步");
        }else {
            btnNetbookShelfTongbu.setEnabled(false);
            btnNetbookShelfTongbu.setText("正在同步");
            // Reads every stored entry, newest first; the true argument asks LitePal to load
            // associated rows eagerly.
            List<DBBookEntry> dbBookEntries = DataSupport.order("bookaddtime desc").find(DBBookEntry.class,true);
            List<NetBook> toAddBooks = new ArrayList<>();
            if (dbBookEntries!=null && dbBookEntries.size()>0){
                // Matching is by book id. For example, with netBooks ids A, B, C and a stored B,
                // toAddBooks becomes A, C.
                for (NetBook sNetBook: netBooks) {
                    boolean isExist = false;
                    for (DBBookEntry dbBookEntry: dbBookEntries){
                        if (dbBookEntry.getBookId().equals(sNetBook.getBookid())){
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist){
                        toAddBooks.add(sNetBook);
                    }
                }
            }else {
                // An empty local shelf means every remote book is new.
                toAddBooks.addAll(netBooks);
            }
            //添加到书架
            for (NetBook sNetBook : toAddBooks) {
                DBBookEntry dbBookEntry = BookEntryConverter.fromNetBook(sNetBook);
                // The add time is stamped now, so these books come first under the "bookaddtime
                // desc" ordering.
                dbBookEntry.setBookAddTime(System.currentTimeMillis());
                // A chapter request is made only when the save succeeds; a failed save skips that
                // book without a message.
                if (dbBookEntry.save()){
                    ApiClient.getApiService(getBaseContext()).getBookChapters(dbBookEntry.getBookId()).enqueue(new Callback<BookChaptersBean>() {
                        @Override
                        public void onResponse(Call<BookChaptersBean> call, Response<BookChaptersBean> response) {
                            // Chapters are stored only for a non-null body with status 200; the
                            // asynchronous save's outcome is passed to LogUtils.d as a text.
                            if ( response.body()!=null && response.body().getStatus()==200){
                                DataSupport.saveAllAsync(BookEntryConverter.toChapterEntries(response.body().getResult().getChapters())).listen(new SaveCallback() {
                                    @Override
                                    public void onFinish(boolean success) {
                                        if (success){
                                            LogUtils.d("添加到书架时章节列表添加成功..");
                                        }else {
                                            LogUtils.d("添加到书架时章节列表添加失败..");
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(Call<BookChaptersBean> call, Throwable t) {

                        }
                    });
                }
            }
            // Set once all saves are done and the requests are queued, without waiting for the
            // chapter responses; the button stays disabled.
            btnNetbookShelfTongbu.setText("同步完毕");
        }
    }


    /**
     * Fetches the remote shelf. On status 200 it refills netBooks with non-null entries, resets
     * the adapter and enables sync. A non-200 status shows the server's message. An unsuccessful
     * HTTP response or a network failure shows a fetch-failed toast and keeps the previous list.
     */
    public void loadShelf() {
        ApiClient.getApiService(this).getUserBookshelf().enqueue(new Callback<NetBookShelfBean>() {
            @Override
            public void onResponse(Call<NetBookShelfBean> call, Response<NetBookShelfBean> response) {
                activityNetBookshelfSwiprefresh.setRefreshing(false);
                if (response != null && response.isSuccessful()) {
                    if (response.body().getStatus() == 200) {
                        // Clearing happens before the null or empty check, so an empty result
                        // empties the list. In that case a later sync tap only shows the toast.
                        netBooks.clear();
                        List<NetBook> loadBooks = response.body().getResult();
                        if (loadBooks!=null && loadBooks.size()>0){
                            for (NetBook sNetBook: loadBooks){
                                // Null entries are dropped here, so the id comparison and
                                // conversion in bookTongbu never see null.
                                if (sNetBook!=null){
                                    netBooks.add(sNetBook);
                                }
                            }
                        }
                        bookAdapter.setNewData(netBooks);
                        btnNetbookShelfTongbu.setEnabled(true);
                    } else {
                        ToastUtils.showToast(ActivityBookNetShelf.this, response.body().getMsg());
                    }
                } else {
                    ToastUtils.showToast(ActivityBookNetShelf.this, "获取失败");
                }
            }

            @Override
            public void onFailure(Call<NetBookShelfBean> call, Throwable t) {
                ToastUtils.showToast(ActivityBookNetShelf.this, "获取失败");
                activityNetBookshelfSwiprefresh.setRefreshing(false);
            }
        });
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read back from the adapter's data at the tapped position and cast to NetBook.
        ActivityNavigator.openBookByNet(this, (NetBook) adapter.getData().get(position));
    }
}
