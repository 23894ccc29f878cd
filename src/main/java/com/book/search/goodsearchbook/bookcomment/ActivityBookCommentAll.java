/*
 * Shows every comment on one book as a paged list under a header with the book's name, author,
 * comment count and cover. loadComments posts the book id and currentPage, and its callback takes
 * the page number reported by the server as authoritative. Page 0 or 1 replaces both the list and
 * the header, and any later page is appended. Pull-to-refresh resets currentPage to 0 and the
 * adapter's load-more trigger increments it, so both paths reuse the same request. Load-more is
 * turned on once more than one page exists and off when the reported page reaches the total. Baidu
 * StatService is notified when the screen resumes and pauses.
 */
package com.book.search.goodsearchbook.bookcomment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import okhttp3.RequestBody;

import com.baidu.mobstat.StatService;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.data.netbean.NetAllCommentsBean;
import com.book.search.goodsearchbook.utils.BookEntryConverter;
import com.book.search.goodsearchbook.utils.ToastUtils;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.chad.library.adapter.base.BaseQuickAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

public class ActivityBookCommentAll extends AppCompatActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.activity_book_comment_all_back_imv)
    ImageView activityBookCommentAllBackImv;
    @BindView(R.id.activity_book_comment_all_title)
    TextView activityBookCommentAllTitle;
    @BindView(R.id.activity_book_comment_all_appbar)
    AppBarLayout activityBookCommentAllAppbar;
    @BindView(R.id.book_comment_all_recyclerview)
    RecyclerView bookCommentAllRecyclerview;
    @BindView(R.id.book_comment_all_swiprefresh)
    SwipeRefreshLayout bookCommentAllSwiprefresh;
    Call<NetAllCommentsBean> call = null;
    private CommentAllAdapter adapter;
    private String bookId = "";
    /**
     * This is the page to request next. Each successful reply overwrites it with the server's
     * current page, so later increments start from that value.
     */
    private int currentPage = 0;
    private View headerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_all);
        ButterKnife.bind(this);
        adapter = new CommentAllAdapter(this);
        // Inflated with no parent and added as the adapter header; the reference is kept so
        // showBookInfo can fill its child views later.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_book_comment_all_header, null);
        adapter.addHeaderView(headerView);
        bookCommentAllRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bookCommentAllRecyclerview.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, bookCommentAllRecyclerview);
        bookId = getIntent().getStringExtra("bookid");
        bookCommentAllSwiprefresh.setProgressViewOffset(true, 50, 200);
        bookCommentAllSwiprefresh.setSize(SwipeRefreshLayout.DEFAULT);
        bookCommentAllSwiprefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);// 设置指示器的颜色
        // Shown at start so the first load looks like a refresh; the response callback turns it
        // off.
        bookCommentAllSwiprefresh.setRefreshing(true);//显示指示器圆圈
        bookCommentAllSwiprefresh.setProgressBackgroundColor(R.color.color_white);//设置圆圈的背景
        bookCommentAllSwiprefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 0;
                loadComments();
            }
        });
        // Without a book id no request is sent and only a toast appears.
        if (!TextUtils.isEmpty(bookId))
            loadComments();
        else
            ToastUtils.showToast(this, "初始化数据失败");
    }

    private void loadComments() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("bookid", bookId);
        params.put("page", currentPage + "");
        RequestBody requestBody = BookEntryConverter.buildJsonBody(params);
        // Each load replaces the stored call, so this field only reaches the latest request.
        call = ApiClient.getApiService(this).getAllComments(requestBody);
        call.enqueue(new Callback<NetAllCommentsBean>() {
            @Override
            public void onResponse(Call<NetAllCommentsBean> call, Response<NetAllCommentsBean> response) {
                // Cleared on every reply, whether it answers a pull-to-refresh or a load-more.
                if (bookCommentAllSwiprefresh.isRefreshing())
                    bookCommentAllSwiprefresh.setRefreshing(false);
                if (response == null || !response.isSuccessful()) {
                    onFailure(call, null);
                    return;
                }
                if (response.body().getStatus() == 200) {
                    NetAllCommentsBean data = response.body();
                    currentPage = data.getResult().getComments().getCurrentPage();
                    // Example with 3 total pages: the reply for page 1 fills the header, replaces
                    // the list and enables load-more. Scrolling requests page 2, which is
                    // appended. The reply for page 3 is appended too, and since it equals
                    // totalPages, load-more is disabled.
                    if (currentPage == 0 || currentPage == 1) {
                        showBookInfo(data.getResult().getBookinfo());
                        adapter.setNewData(data.getResult().getComments().getData());
                        // A book with a single page never has load-more enabled here.
                        if (data.getResult().getComments().getTotalPages() > 1) {
                            adapter.setEnableLoadMore(true);
                        }
                    } else {
                        adapter.addData(data.getResult().getComments().getData());
                        adapter.loadMoreComplete();
                    }
                    if (currentPage == data.getResult().getComments().getTotalPages()) {
                        adapter.setEnableLoadMore(false);
                    }
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<NetAllCommentsBean> call, Throwable t) {
                bookCommentAllSwiprefresh.setRefreshing(false);
                // A lost next page: back to the page shown, and the footer offers it again.
                if (currentPage > 0) {
                    currentPage -= 1;
                    adapter.loadMoreFail();
                }
                // Not when onDestroy cancelled it: the screen is gone.
                if (!call.isCanceled())
                    ToastUtils.showToast(getBaseContext(), "获取数据失败");
            }
        });
    }

    private void showBookInfo(NetAllCommentsBean.ResultBean.BookinfoBean bookinfo) {
        // The header's child views are looked up on every call, because the header is built once
        // and only its contents change.
        TextView headerName = (TextView) headerView.findViewById(R.id.book_comment_header_bookname);
        TextView headerAuthor = (TextView) headerView.findViewById(R.id.book_comment_header_author);
        TextView headerNum = (TextView) headerView.findViewById(R.id.book_comment_header_nums);
        ImageView headerThumb = (ImageView) headerView.findViewById(R.id.book_comment_header_thumb);
        headerName.setText(bookinfo.getName());
        headerAuthor.setText(bookinfo.getAuthor());
        headerNum.setText(bookinfo.getCommentnums() + "条");
        Glide.with(this).load(bookinfo.getCover()).placeholder(R.drawable.moren).crossFade().into(headerThumb);
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves from the last page the server reported to the next one before requesting it.
        currentPage += 1;
        loadComments();
    }


    @OnClick(R.id.activity_book_comment_all_back_imv)
    public void onFinishActivity() {
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with StatService.onPause below, so each visit to this screen is opened and closed
        // for the page statistics.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }
}
